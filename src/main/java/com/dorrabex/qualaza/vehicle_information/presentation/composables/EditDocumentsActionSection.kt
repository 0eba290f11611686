/*
 * Draws a full-width bar with rounded top corners and a light background that holds a single
 * danger-styled delete button. The button's click goes straight to the caller's onDeleteClick, and
 * the section keeps no state of its own.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.composables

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
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun EditDocumentsActionSection(
    onDeleteClick: () -> Unit
) {
    // Order matters: clip precedes background so the fill takes the rounded top shape while the
    // bottom corners stay square, and padding follows background so the colour also covers the p3
    // side and top inset and the p1 bottom inset.
    Row(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10
            )
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p3, bottom = Tokens.paddings.p1),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The label comes from the "memory_delete" translation key, and fillMaxWidth stretches the
        // button across the padded row.
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("memory_delete"),
            leadingIcon = R.drawable.ic_bin,
            onClick = onDeleteClick
        )
    }
}

@Preview
@Composable
private fun EditDocumentsActionSectionPreview() {
    // The preview wraps the section in LamborghiniTheme and passes an empty delete callback, so a
    // click does nothing.
    LamborghiniTheme {
        EditDocumentsActionSection {

        }
    }
}
