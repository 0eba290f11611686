/*
 * Wraps content in a theme with two color sources. It builds a Material color scheme from the
 * device's dynamic colors and picks a token color palette, both for dark or light mode. It then
 * provides the token palettes, shapes, typography, opacity, borders and paddings as composition
 * locals. MaterialTheme runs inside those providers, so composables in content can read both
 * Material colors and the tokens.
 */
package com.dorrabex.lamborghini_design_system.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext

import com.dorrabex.lamborghini_design_system.ui.theme.colors.darkTokensColorPalette
import com.dorrabex.lamborghini_design_system.ui.theme.colors.lightTokensColorPalette
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteDark
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteLight
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteSystem
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensBorders
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensOpacity
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensPaddings
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensShapes
import com.dorrabex.lamborghini_design_system.ui.theme.generic.tokensBorders
import com.dorrabex.lamborghini_design_system.ui.theme.generic.tokensOpacity
import com.dorrabex.lamborghini_design_system.ui.theme.generic.tokensPaddings
import com.dorrabex.lamborghini_design_system.ui.theme.generic.tokensShapes
import com.dorrabex.lamborghini_design_system.ui.theme.typography.localTokensTypography
import com.dorrabex.lamborghini_design_system.ui.theme.typography.tokensTypography

/**
 * darkTheme defaults to the system setting and switches both the Material scheme and the system
 * token palette at once.
 */
@Composable
fun LamborghiniTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Material colors come from the device's dynamic scheme, read through the current Context, not
    // from the token palettes.
    val colorScheme = if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)

    // Only the system palette follows darkTheme; both fixed palettes are provided below, so either
    // can be read in any mode.
    val tokensColorPaletteSystem= if (darkTheme) darkTokensColorPalette else lightTokensColorPalette

    // Code outside LamborghiniTheme does not get these provided token values.
    CompositionLocalProvider(
        localTokensColorPaletteSystem provides tokensColorPaletteSystem,
        localTokensColorPaletteLight provides lightTokensColorPalette,
        localTokensColorPaletteDark provides darkTokensColorPalette,
        localTokensShapes provides tokensShapes,
        localTokensTypography provides tokensTypography,
        localTokensOpacity provides tokensOpacity,
        localTokensBorders provides tokensBorders,
        localTokensPaddings provides tokensPaddings,
        ) {
        // MARK: MaterialTheme
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }

}
