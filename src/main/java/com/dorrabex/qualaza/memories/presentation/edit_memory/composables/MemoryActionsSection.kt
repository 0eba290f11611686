/*
 * Draws the bottom action bar of the memory edit screen: a delete button and a save button side by
 * side in one row, with a tinted background and rounded top corners. Both labels come from
 * TranslationProvider by key. Both click handlers are passed straight through from the caller, so
 * the parent decides what delete and save actually do. Only the save button reflects isLoading.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * isLoading is passed only to the save button's loading flag; the delete button is given no
 * loading flag at all.
 */
@Composable
fun MemoryActionsSection(
    isLoading: Boolean = false,
    onDeleteClick: () -> Unit,
    onSaveMemory: () -> Unit,
) {
    // Clip comes before background, so the fill takes the rounded top corners while the bottom
    // corners stay square; the two padding calls stack, giving horizontal p3, top p3 and bottom
    // p1.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = Tokens.borders.radius4, topEnd = Tokens.borders.radius4, bottomStart = 0.dp, bottomEnd = 0.dp))
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        /* DELETE */
        ButtonDanger(
            modifier = Modifier
                .weight(1f),
            text = TranslationProvider.translateString("memory_delete"),
            leadingIcon = R.drawable.ic_bin,
            onClick = onDeleteClick,
        )

        // Both buttons have weight 1f, so after this fixed spacer they split the remaining width
        // equally.
        Spacer16()

        /* SAVE */
        ButtonPrimary(
            modifier = Modifier
                .weight(1f),
            text = TranslationProvider.translateString("save_memory"),
            loading = isLoading,
            theme = ComponentTheme.LIGHT,
            onClick = onSaveMemory,
        )
    }
}

@Preview
@Composable
fun MemoryActionsSectionPreview() {

    // Uses the default isLoading of false and no-op callbacks, so only the idle state is
    // previewed.
    LamborghiniTheme(true) {
        MemoryActionsSection(onDeleteClick = {}, onSaveMemory = {})
    }
}
