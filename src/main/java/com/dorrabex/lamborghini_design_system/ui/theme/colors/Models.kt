/*
 * Exposes the token palettes as static composition locals; each default applies only where no
 * provider sets a value.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to the dark palette.
 */
val localTokensColorPaletteSystem =
  staticCompositionLocalOf<TokensColorPalette> { darkTokensColorPalette }

val localTokensColorPaletteLight =
  staticCompositionLocalOf<TokensColorPalette> { lightTokensColorPalette }

val localTokensColorPaletteDark =
  staticCompositionLocalOf<TokensColorPalette> { darkTokensColorPalette }
