/*
 * Builds one TokensOpacity from the eleven StyleDictionaryOpacity alpha entries and offers it as
 * the default of a static composition local.
 */
@file:JvmName("OpacityKt")

package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryOpacity

/**
 * The lambda runs only when no provider is found above the caller, so by then tokensOpacity,
 * declared below, is already initialised.
 */
val localTokensOpacity = staticCompositionLocalOf {
    tokensOpacity
}

/**
 * Each field maps one to one onto the matching opacity dictionary entry, unchanged.
 */
val tokensOpacity = TokensOpacity(
    alpha0 = StyleDictionaryOpacity.opacityAlpha0,
    alpha10 = StyleDictionaryOpacity.opacityAlpha10,
    alpha20 = StyleDictionaryOpacity.opacityAlpha20,
    alpha30 = StyleDictionaryOpacity.opacityAlpha30,
    alpha40 = StyleDictionaryOpacity.opacityAlpha40,
    alpha50 = StyleDictionaryOpacity.opacityAlpha50,
    alpha60 = StyleDictionaryOpacity.opacityAlpha60,
    alpha70 = StyleDictionaryOpacity.opacityAlpha70,
    alpha80 = StyleDictionaryOpacity.opacityAlpha80,
    alpha90 = StyleDictionaryOpacity.opacityAlpha90,
    alpha100 = StyleDictionaryOpacity.opacityAlpha100,
)
