/*
 * Builds BaseButtonColors presets for each button style from the color scheme that
 * Tokens.colorSchemeThemed resolves for the held theme. Every preset takes each color as an
 * optional argument, so a caller overrides only the colors it names and the rest fall back to
 * theme tokens. Kotlin evaluates each omitted default on every call, and each default calls
 * Tokens.colorSchemeThemed(theme) again with the same theme. Only secondaryColors and
 * tertiaryColors pass a border color, so every other preset leaves it Color.Unspecified.
 */
package com.dorrabex.lamborghini_design_system.components.buttons.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The theme is a val fixed at construction, so one instance serves only that theme, and another
 * theme needs another instance.
 */
class BaseButtonDefaults(val theme: ComponentTheme) {
    /**
     * Filled style whose background, pressed and disabled surfaces come from interactive.base,
     * with active1 for text and icon over the active2 background. For example,
     * primaryColors(textColor = Color.Red) replaces only the text color and keeps every other
     * token default.
     */
    @Composable
    fun primaryColors(
        backgroundColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        pressedColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.pressed2,
        disabledColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.disabled,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active1,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.default,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active1,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
    )

    /**
     * Surface colors come from interactive.semanticDanger, while text and icon use
     * interactive.base.active2, the token primaryColors uses for its background.
     */
    @Composable
    fun dangerColors(
        backgroundColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.semanticDanger.active,
        pressedColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.semanticDanger.pressed,
        disabledColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.semanticDanger.disabled,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.default,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
    )

    /**
     * Outlined style whose resting background is transparent, while the pressed and disabled
     * states still fill with base tokens. Border, text and icon share active2, and disabled text
     * switches to active1.
     */
    @Composable
    fun secondaryColors(
        backgroundColor: Color = Color.Transparent,
        pressedColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.pressed2,
        disabledColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.disabled,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active1,
        borderColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
        borderColor = borderColor,
    )

    /**
     * Every surface state is transparent, so only text and icon color differ between states, while
     * the border keeps active2 throughout.
     */
    @Composable
    fun tertiaryColors(
        backgroundColor: Color = Color.Transparent,
        pressedColor: Color = Color.Transparent,
        disabledColor: Color = Color.Transparent,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.disabled,
        borderColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
        borderColor = borderColor,
    )

    /**
     * All surfaces are transparent and no border is passed, so it stays Color.Unspecified. Text
     * and icon use interactive.accent in its active and disabled forms.
     */
    @Composable
    fun linkColors(
        backgroundColor: Color = Color.Transparent,
        pressedColor: Color = Color.Transparent,
        disabledColor: Color = Color.Transparent,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.active,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.disabled,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.active,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
    )

    /**
     * Has the same transparent surfaces and unspecified border as linkColors, but text and icon
     * come from interactive.base, with base.disabled for disabled text.
     */
    @Composable
    fun ghostColors(
        backgroundColor: Color = Color.Transparent,
        pressedColor: Color = Color.Transparent,
        disabledColor: Color = Color.Transparent,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.disabled,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active2,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
    )

    /**
     * Filled like primaryColors, but the surfaces come from interactive.accent, while text, icon
     * and disabled text use the same base tokens as primaryColors.
     */
    @Composable
    fun accentColors(
        backgroundColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.active,
        pressedColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.pressed,
        disabledColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.accent.disabled,
        textColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active1,
        disabledTextColor: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.default,
        iconTint: Color = (Tokens.colorSchemeThemed(theme)).interactive.base.active1,
    ) = BaseButtonColors(
        backgroundColor = backgroundColor,
        pressedColor = pressedColor,
        disabledColor = disabledColor,
        textColor = textColor,
        iconTint = iconTint,
        disabledTextColor = disabledTextColor,
    )
}
