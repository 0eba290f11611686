/*
 * Builds the color set for a tri-state checkbox. Each default comes from the token scheme of the
 * theme held by this object, and any argument the caller passes replaces that default. This method
 * does not pick a color by state. It packs the nine colors into a data class and leaves the choice
 * to the caller.
 */
package com.dorrabex.lamborghini_design_system.components.selections.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class LamboTriStateCheckboxDefaults(val theme: ComponentTheme) {
     @Composable
     fun colors(
         checkColor: Color = Tokens.colorSchemeThemed(theme).typography.label1,

         borderEnabledColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.active2,
         borderDisabledColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.disabled,
         borderPressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.base.pressed2,
		 borderErrorColor : Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,


         boxEnabledColor: Color = Tokens.colorSchemeThemed(theme).interactive.accent.active,
         boxDisabledColor: Color = Tokens.colorSchemeThemed(theme).interactive.accent.disabled,
         boxPressedColor: Color = Tokens.colorSchemeThemed(theme).interactive.accent.pressed,
	     boxErrorColor : Color = Tokens.colorSchemeThemed(theme).interactive.semanticDanger.active,
    ): LamboTriStateCheckboxColors {
        // The arguments are passed by position, so their order must match the constructor's field
        // order; since every one is a Color, swapping two would still compile.
        return  LamboTriStateCheckboxColors(
            checkColor,
            borderEnabledColor,borderDisabledColor,borderPressedColor,borderErrorColor,
	        boxEnabledColor,boxDisabledColor,boxPressedColor,boxErrorColor
        )
    }
}
