/*
 * Builds a toggle's color set from theme tokens and returns an object that keeps the chosen
 * colors. On each call, that object picks one color from the flags. The checked flag selects the
 * on or off group first. Within that group, a disabled toggle outranks an error, and the plain
 * color is used last.
 */
package com.dorrabex.lamborghini_design_system.components.selections.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The theme is fixed when the object is built, and every default reads the scheme for it, so
 * another theme needs another instance.
 */
class LamboToggleDefaults(
    val theme: ComponentTheme,
) {
    /**
     * Default values are evaluated each time colors() runs, so a caller that overrides one color
     * still gets the themed values for all the others.
     */
    @Composable
    fun colors(
        backgroundColorOn: Color = Tokens.colorSchemeThemed(theme).interactive.accent.active,
        backgroundColorOnPressed: Color = Tokens.colorSchemeThemed(theme).interactive.accent.pressed,
        backgroundDisabledOn: Color = Tokens.colorSchemeThemed(theme).interactive.accent.disabled,
	        backgroundErrorOn: Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,

        backgroundColorOff: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        backgroundColorOffPressed: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed2,
        backgroundDisabledOff: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
	        backgroundErrorOff: Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,

        thumbColorOn: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,
        thumbColorOnPressed: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed1,
        thumbDisabledOn: Color = Tokens.colorSchemeThemed(theme).interactive.base.default,
	        thumbErrorOn: Color = Tokens.colorSchemeThemed(theme).interactive.base.active1,

        thumbColorOff: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
        thumbColorOffPressed: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed2,
        thumbDisabledOff: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
	        thumbErrorOff: Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,

        ): LamboToggleColors {
        return object : LamboToggleColors {

            @Composable
            override fun backgroundColor(enabled: Boolean, checked: Boolean, isError: Boolean): Color {
                // Disabled is checked before error: enabled=false, checked=true and isError=true
                // return backgroundDisabledOn, not backgroundErrorOn.
                return if (checked) {
	                    if (!enabled) {
	                        backgroundDisabledOn
	                    } else {
		                    if (isError) {
			                    backgroundErrorOn
		                    } else backgroundColorOn
	                    }

                } else {
	                    if (!enabled) {
	                        backgroundDisabledOff
	                    } else {
		                    // Both error backgrounds default to the same danger token, so by
		                    // default an enabled track in error looks alike whether it is checked
		                    // or not.
		                    if (isError) {
			                    backgroundErrorOff
		                    } else backgroundColorOff
	                    }

                }
            }

            @Composable
            override fun thumbColor(enabled: Boolean, checked: Boolean, isError: Boolean): Color {
                return if (checked) {
                    if (!enabled) {
                        thumbDisabledOn
                    } else {
						// By default thumbErrorOn uses the same base token as thumbColorOn, so a
						// checked thumb keeps its color in error and only the track shows the
						// error.
						if (isError){
							thumbErrorOn
						}
						else thumbColorOn
                    }

                } else {
                    if (!enabled) {
                        thumbDisabledOff
                    } else {
	                    // For an unchecked, enabled toggle, isError=true returns thumbErrorOff,
	                    // which defaults to the danger token; otherwise thumbColorOff is returned.
	                    if (isError) {
		                    thumbErrorOff
	                    } else thumbColorOff
                    }
                }
            }
        }
    }

}
