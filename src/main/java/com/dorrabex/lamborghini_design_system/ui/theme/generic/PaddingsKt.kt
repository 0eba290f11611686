/*
 * Turns the StyleDictionaryScale spacing entries into one TokensPaddings value, none plus p0
 * through p10, and serves it as the default of a static composition local, so composables can read
 * spacing without any provider.
 */
@file:JvmName("PaddingsKt")

package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryScale

/**
 * Static, so overriding it through a provider recomposes everything below instead of tracking
 * individual reads.
 */
val localTokensPaddings = staticCompositionLocalOf {
    tokensPaddings
}

/**
 * none and p0 come from separate dictionary entries, so changing one leaves the other
 * as is.
 */
val tokensPaddings = TokensPaddings(
    none = StyleDictionaryScale.scaleSpacingNone,
    p0 = StyleDictionaryScale.scaleSpacing0,
    p1 = StyleDictionaryScale.scaleSpacing1,
    p2 = StyleDictionaryScale.scaleSpacing2,
    p3 = StyleDictionaryScale.scaleSpacing3,
    p4 = StyleDictionaryScale.scaleSpacing4,
    p5 = StyleDictionaryScale.scaleSpacing5,
    p6 = StyleDictionaryScale.scaleSpacing6,
    p7 = StyleDictionaryScale.scaleSpacing7,
    p8 = StyleDictionaryScale.scaleSpacing8,
    p9 = StyleDictionaryScale.scaleSpacing9,
    p10 = StyleDictionaryScale.scaleSpacing10,
)
