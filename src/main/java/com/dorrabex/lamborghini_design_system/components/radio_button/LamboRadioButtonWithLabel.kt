/*
 * Lays out a radio button and a text label in one vertically centred row, and tapping either one
 * calls the same onClick. The caller owns the selected state and must update it inside onClick for
 * the button to change. The single color argument tints both the button and the label, and
 * defaults to a themed token for the dark component theme.
 */
package com.dorrabex.lamborghini_design_system.components.radio_button

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboRadioButtonWithLabel(
    modifier: Modifier = Modifier,
    selected: Boolean,
    color: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
    label: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LamboRadioButton(
            selected,
            color
        ) {
            onClick()
        }
        Spacer8()
        // The label gets its own click handler, so either tap target fires onClick; the Spacer8
        // gap between them has no handler of its own.
        Text(
            text = label,
            style = Tokens.typography.body3.regular,
            color = color,
            modifier = Modifier.clickableNoEffect {
                onClick()
            }
        )
    }
}

@Preview
@Composable
private fun LamboRadioButtonWithLabelPreview() {
    // The preview passes true to the theme and relies on the default color.
    LamborghiniTheme(true) {
        LamboRadioButtonWithLabel(
            selected = true,
            label = "Label",
            onClick = {}
        )
    }
}
