/*
 * Builds a LamboProgressbarColors for a given theme, filling any color the caller leaves out from
 * that theme's onSurface palette.
 */
package com.dorrabex.lamborghini_design_system.components.progress_bar.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class LamboProgressbarDefaults {
    /**
     * Each default is looked up through Tokens.colorSchemeThemed(theme) only when its argument is
     * omitted, so base8 becomes the track background and accent becomes the fill.
     */
    @Composable
    fun stepColors(
        theme: ComponentTheme,
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.base8,
        progressColor: Color = Tokens.colorSchemeThemed(theme).onSurface.accent,
    ) = LamboProgressbarColors(
        backgroundColor = backgroundColor,
        progressColor = progressColor
    )
}
