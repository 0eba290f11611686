/*
 * Resolves a text field's colors for a given theme and state. colors() takes state flags and
 * per-part overrides whose defaults come from the themed token scheme. It runs each part through
 * one shared priority rule and packs the results into LamboTextFieldColors. The priority is
 * disabled, then error, then selected, then base, so a disabled field never shows error colors.
 * The border is returned as a remembered function of focus rather than a fixed color, so the
 * caller supplies focus when drawing.
 */
package com.dorrabex.lamborghini_design_system.components.text_field.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Every default argument of colors() reads theme, so one instance produces colors for a single
 * ComponentTheme.
 */
class LamboTextFieldDefault(val theme: ComponentTheme){
    /**
     * Must be called from composition because the border lambda is created with remember;
     * trailingColor is passed through unchanged in every state.
     */
    @Composable
    fun colors(
        enabled: Boolean = true,
        isError: Boolean = false,
        selected: Boolean = false,
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        disabledBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
        errorBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        focusedBackgroundColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed1,

        floatingTextColor: Color = Tokens.colorSchemeThemed(theme).typography.text3,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label2,
        disabledTextColor: Color = Tokens.colorSchemeThemed(theme).typography.text3,
        errorTextColor: Color = Tokens.colorSchemeThemed(theme).typography.alert1,

        leadingColor: Color = Tokens.colorSchemeThemed(theme).typography.text3,
        disabledLeadingColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
        errorLeadingColor: Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,

        trailingColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,

        focusedBorderColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        errorBorderColor: Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,
        disabledBorderColor: Color = Color.Transparent,
    ) : LamboTextFieldColors {
        // Only the background uses the selected flag. For enabled=true, isError=true and
        // selected=true the result is errorBackgroundColor, because error outranks selection.
        val calculatedBackgroundColor = calculateColor(
            isError = isError,
            enabled = enabled,
            selected = selected,
            selectedColor = focusedBackgroundColor,
            baseColor = backgroundColor,
            disabledColor = disabledBackgroundColor,
            errorColor = errorBackgroundColor
        )

        // Because selected is passed as false, these text-like parts only resolve to their base,
        // disabled or error colors.
        val calculatedFloatingTextColor = calculateColor(
            isError = isError,
            enabled = enabled,
            selected = false,
            selectedColor = focusedBackgroundColor,
            baseColor = floatingTextColor,
            disabledColor = disabledTextColor,
            errorColor = errorTextColor
        )

        val calculatedTextColor = calculateColor(
            isError = isError,
            enabled = enabled,
            selected = false,
            selectedColor = focusedBackgroundColor,
            baseColor = textColor,
            disabledColor = disabledTextColor,
            errorColor = errorTextColor
        )

        val calculatedLeadingColor = calculateColor(
            isError = isError,
            enabled = enabled,
            selected = false,
            selectedColor = focusedBackgroundColor,
            baseColor = leadingColor,
            disabledColor = disabledLeadingColor,
            errorColor = errorLeadingColor
        )


        // Helper text resolves to disabledTextColor both when it is enabled without an error and
        // when it is disabled, and to errorTextColor only when it is enabled with an error.
        val calculatedHelperTextColor = calculateColor(
            isError = isError,
            enabled = enabled,
            selected = false,
            selectedColor = focusedBackgroundColor,
            baseColor = disabledTextColor,
            disabledColor = disabledTextColor,
            errorColor = errorTextColor
        )

        // The keys list every captured value that can change, so a new lambda is built whenever
        // one changes; otherwise the remembered lambda would keep returning stale colors.
        val calculatedBorderColor: (Boolean) -> Color = remember(enabled, disabledBorderColor, isError, errorBorderColor, focusedBorderColor) {
            { isFocused ->
                if (!enabled){
                    disabledBorderColor
                } else if (isError){
                    errorBorderColor
                } else if (isFocused){
                   focusedBorderColor
                } else {
                    // A field that is enabled, has no error and is unfocused draws no visible
                    // border.
                    Color.Transparent
                }
            }
        }

        return LamboTextFieldColors(
            backgroundColor = calculatedBackgroundColor,
            textColor = calculatedTextColor,
            floatingTextColor = calculatedFloatingTextColor,
            leadingColor = calculatedLeadingColor,
            trailingColor = trailingColor,
            helperTextColor = calculatedHelperTextColor,
            borderColor = calculatedBorderColor
        )
    }

    /**
     * Shared priority rule: disabled beats error, error beats selected, and selected beats base.
     * For example, enabled=false with isError=true gives disabledColor.
     */
    private fun calculateColor(
        isError: Boolean,
        enabled: Boolean,
        selected: Boolean,
        selectedColor: Color,
        baseColor: Color,
        disabledColor: Color,
        errorColor: Color
    ) : Color {
        if(!enabled){
            return disabledColor
        } else if (isError){
            return errorColor
        } else if(selected){
            return selectedColor
        } else {
            return baseColor
        }
    }
}
