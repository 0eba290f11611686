/*
 * Builds the IconButtonColors bundle for an icon button. colors() stores its four arguments
 * unchanged, with fixed hex defaults. The three special variants default each color to a token
 * from Tokens.colorSchemeThemed(theme). They then pick the enabled or disabled background and icon
 * color according to the enabled flag. pressedColor and the flag itself are passed through as
 * given.
 */
package com.dorrabex.lamborghini_design_system.components.buttons.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * theme is read only inside default parameter expressions, so a caller who passes every color
 * explicitly gets a result that does not depend on it.
 */
class BaseIconButtonDefaults constructor(
    val theme: ComponentTheme,
) {
    /**
     * No enabled or disabled selection happens here. With enabled = false the background and icon
     * colors stay as passed, and only the flag records the state.
     */
    @Composable
    fun colors(
        backgroundColor: Color = Color(0xFFFFC000),
        iconColor: Color = Color(0xFF181818),
        enabled: Boolean = true,
        pressedColor: Color = Color(0xFFCC9A00),
    ): IconButtonColors = IconButtonColors(
        enabled = enabled,
        backgroundColor = backgroundColor,
        iconColor = iconColor,
        pressedColor = pressedColor,
    )

    @Composable
    fun specialPrimaryColors(
        enabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        disabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
        enabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        disabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
        pressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        enabled: Boolean = true,
    ): IconButtonColors {
        // Example: enabled = false returns disabledBackgroundColor and disabledIconColor, while
        // pressedColor is kept in either case.
        val backgroundColor = if (enabled) enabledBackgroundColor else disabledBackgroundColor
        val iconColor = if (enabled) enabledIconColor else disabledIconColor
        return IconButtonColors(
            enabled = enabled,
            backgroundColor = backgroundColor,
            iconColor = iconColor,
            pressedColor = pressedColor,
        )
    }

    /**
     * Unlike specialPrimaryColors, enabled has no default here. Because it follows defaulted
     * parameters, callers must name it, for example enabled = isEnabled.
     */
    @Composable
    fun specialAccentColors(
        enabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.accent.active,
        disabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
        enabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        disabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
        pressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.accent.pressed,
        enabled: Boolean,
    ): IconButtonColors {
        val backgroundColor = if (enabled) enabledBackgroundColor else disabledBackgroundColor
        val iconColor = if (enabled) enabledIconColor else disabledIconColor
        return IconButtonColors(
            enabled = enabled,
            backgroundColor = backgroundColor,
            iconColor = iconColor,
            pressedColor = pressedColor,
        )
    }

    /**
     * Uses the same selection rule as the other special variants, with enabled again required.
     * Only the token defaults differ, with pressed2 used as the pressed color.
     */
    @Composable
    fun specialSecondaryColors(
        enabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        disabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
        enabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        disabledIconColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
        pressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed2,
        enabled: Boolean,
    ): IconButtonColors {
        val backgroundColor = if (enabled) enabledBackgroundColor else disabledBackgroundColor
        val iconColor = if (enabled) enabledIconColor else disabledIconColor
        return IconButtonColors(
            enabled = enabled,
            backgroundColor = backgroundColor,
            iconColor = iconColor,
            pressedColor = pressedColor,
        )
    }
}
