/*
 * Renders a full-width bar with two equally weighted buttons, delete on the left and download on
 * the right, on a light background whose top corners are rounded. The caller owns all state.
 * `enabled` turns both buttons on or off together, and `isDownloadLoading` drives only the
 * download button's loading indicator. Each click goes straight to its callback. Labels are looked
 * up by key through TranslationProvider on every composition.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables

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

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ModifyDashcamActionButtons(
    enabled: Boolean,
    isDownloadLoading: Boolean,
    onDeleteClick: () -> Unit,
    onDownloadClick: () -> Unit
) {

    // Clip comes before background so the fill itself gets the rounded top corners. Both padding
    // calls come after background, so they inset the content inside the fill, giving p3 at the
    // sides and top and p1 at the bottom.
    Row(
        modifier = Modifier
            .clip(
                shape = RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both buttons take weight 1f, so they split the width left after the fixed spacer evenly.
        ButtonDanger(
            modifier = Modifier.weight(1f),
            text = TranslationProvider.translateString("memory_delete"),
            enabled = enabled,
            leadingIcon = R.drawable.ic_bin,
            onClick = onDeleteClick
        )

        Spacer16()
        println("DASH isLoading: $isDownloadLoading")
        // Only this button gets the loading flag, so delete stays clickable during a download
        // whenever enabled is true.
        ButtonPrimary(
            modifier = Modifier.weight(1f),
            text = TranslationProvider.translateString("more_actions_modal_download_button"),
            enabled = enabled,
            leadingIcon = R.drawable.ic_download,
            theme = ComponentTheme.LIGHT,
            loading = isDownloadLoading,
            onClick = onDownloadClick
        )
    }
}

@Preview
@Composable
private fun ModifyDashcamActionButtonsPreview() {
    LamborghiniTheme(true) {
        ModifyDashcamActionButtons(
            enabled = true,
            onDeleteClick = {},
            isDownloadLoading = true
        ) {}
    }
}
