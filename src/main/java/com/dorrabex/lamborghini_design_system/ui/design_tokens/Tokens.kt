package com.dorrabex.lamborghini_design_system.ui.design_tokens

import androidx.compose.runtime.Composable

import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryScale
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteDark
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteLight
import com.dorrabex.lamborghini_design_system.ui.theme.colors.localTokensColorPaletteSystem
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensBorders
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensOpacity
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensPaddings
import com.dorrabex.lamborghini_design_system.ui.theme.generic.localTokensShapes
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensBorders
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensIconSizes
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensOpacity
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensPaddings
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensShapes
import com.dorrabex.lamborghini_design_system.ui.theme.generic.TokensSizing
import com.dorrabex.lamborghini_design_system.ui.theme.typography.localTokensTypography
import com.dorrabex.lamborghini_design_system.ui.theme.typography.TokensTypography

/**
 * It contains the base styles of the design system.
 * It provides two main functionalities, to get:
 *  - the current color scheme or the light or dark color schemes
 *    using [colorSchemeSystem], [colorSchemeLight], [colorSchemeDark] or [colorSchemeThemed]
 *  - [shapes], [typography], [opacity], [borders] and [paddings] of the design system
 *
 * Internally it reads the compose composition locals for each token.
 */
object Tokens {

    /**
     * The current color scheme.
     */
    val colorSchemeSystem: TokensColorPalette
        /**
         * Each read returns the value from the nearest provider above the caller, so it only works
         * inside composition and can differ between subtrees.
         */
        @Composable get() = localTokensColorPaletteSystem.current

    /**
     * The light color scheme of the Design System.
     */
    internal val colorSchemeLight: TokensColorPalette
        /**
         * Internal, so code outside the module reaches the light and dark palettes only through
         * colorSchemeThemed.
         */
        @Composable get() = localTokensColorPaletteLight.current

    /**
     * The dark color scheme of the Design System.
     */
    internal val colorSchemeDark: TokensColorPalette
        @Composable get() = localTokensColorPaletteDark.current

    /**
     * It returns the dark or light color scheme based on the provided theme.
     *
     * @param theme the theme from where it should get the color scheme
     */
    val colorSchemeThemed: @Composable (ComponentTheme) -> TokensColorPalette
        get() = { theme ->
            when (theme) {
                // The when has no else branch, so adding a ComponentTheme entry stops this from
                // compiling until it is mapped to a palette here.
                ComponentTheme.LIGHT -> colorSchemeLight
                ComponentTheme.DARK -> colorSchemeDark
            }
        }

    /**
     * The Design System shapes.
     */
    val shapes: TokensShapes
        /**
         * Reading current subscribes the calling composable, so it recomposes when a different
         * value is provided.
         */
        @Composable get() = localTokensShapes.current

    /**
     * The Design System typography.
     */
    val typography: TokensTypography
        @Composable get() = localTokensTypography.current

    /**
     * The Design System opacity.
     */
    val opacity: TokensOpacity
        @Composable get() = localTokensOpacity.current

    /**
     * The Design System borders.
     */
    val borders: TokensBorders
        @Composable get() = localTokensBorders.current

    /**
     * The Design System paddings.
     */
    val paddings: TokensPaddings
        @Composable get() = localTokensPaddings.current

    /**
     * The Design System sizes of components.
     */
    val sizing = TokensSizing(s4 = StyleDictionaryScale.scaleSpacing3)

    /**
     * The Design System icon sizes.
     */
    val iconSizes = TokensIconSizes(iconSizeMDp = StyleDictionaryScale.scaleSpacing3)
}
