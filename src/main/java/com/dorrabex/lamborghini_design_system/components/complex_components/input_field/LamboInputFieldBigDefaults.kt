/*
 * Builds a LamboInputFieldBigColors for the given ComponentTheme, and fills each color the caller
 * leaves out from that theme's interactive base tokens.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.input_field

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class LamboInputFieldBigDefaults(
    val theme: ComponentTheme
) {
    @Composable
    fun defaultColors(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        pressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed1,
        disabledColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
        textColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
        iconPressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed2,
    ) = LamboInputFieldBigColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconPressedColor = iconPressedColor
    )
}
