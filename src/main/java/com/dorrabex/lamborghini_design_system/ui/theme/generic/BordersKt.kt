/*
 * Gathers the border radius and stroke tokens into one TokensBorders value and serves it as the
 * default of a static composition local.
 */
@file:JvmName("BordersKt")

package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries.StyleDictionaryBorder

/**
 * The default runs only when no provider is present, and a newly provided value recomposes the
 * whole subtree.
 */
val localTokensBorders = staticCompositionLocalOf {
    tokensBorders
}

/**
 * Radii come through Borders, while strokes are read straight from StyleDictionaryBorder.
 */
val tokensBorders = TokensBorders(
    radius0 = Borders.radius0,
    radius1 = Borders.radius1,
    radius2 = Borders.radius2,
    radius3 = Borders.radius3,
    radius4 = Borders.radius4,
    stroke0 = StyleDictionaryBorder.borderStrokeStroke0,
    stroke1 = StyleDictionaryBorder.borderStrokeStroke1,
    stroke2 = StyleDictionaryBorder.borderStrokeStroke2,
    stroke3 = StyleDictionaryBorder.borderStrokeStroke3,
    stroke4 = StyleDictionaryBorder.borderStrokeStroke4,
    strokeNone = StyleDictionaryBorder.borderStrokeStrokeNone,
)
