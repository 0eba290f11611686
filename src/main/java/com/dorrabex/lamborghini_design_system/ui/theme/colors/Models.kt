package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider, this falls back to the dark palette, not the light one.
 */
val LocalTokensColorPaletteSystem =
  staticCompositionLocalOf<TokensColorPalette> { darkTokensColorPalette }

val LocalTokensColorPaletteLight =
  staticCompositionLocalOf<TokensColorPalette> { lightTokensColorPalette }

val LocalTokensColorPaletteDark =
  staticCompositionLocalOf<TokensColorPalette> { darkTokensColorPalette }
