@file:JvmName("PaddingsKt")

package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryScale

/**
 * Static local, so a new provided value recomposes everything below the provider.
 */
val LocalTokensPaddings = staticCompositionLocalOf {
    tokensPaddings
}

/**
 * noSpacing and spacing0 come from separate dictionary entries, so changing one leaves the other
 * as is.
 */
val tokensPaddings = TokensPaddings(
    noSpacing = StyleDictionaryScale.scaleSpacingNone,
    spacing0 = StyleDictionaryScale.scaleSpacing0,
    spacing1 = StyleDictionaryScale.scaleSpacing1,
    spacing2 = StyleDictionaryScale.scaleSpacing2,
    spacing3 = StyleDictionaryScale.scaleSpacing3,
    spacing4 = StyleDictionaryScale.scaleSpacing4,
    spacing5 = StyleDictionaryScale.scaleSpacing5,
    spacing6 = StyleDictionaryScale.scaleSpacing6,
    spacing7 = StyleDictionaryScale.scaleSpacing7,
    spacing8 = StyleDictionaryScale.scaleSpacing8,
    spacing9 = StyleDictionaryScale.scaleSpacing9,
    spacing10 = StyleDictionaryScale.scaleSpacing10,
)
