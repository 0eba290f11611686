/*
 * Holds fixed Dp constants for corner radii and stroke widths, each numbered step doubling the
 * previous one: radii from 2.dp to 16.dp, strokes from 0.5.dp to 8.dp.
 */
package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object StyleDictionaryBorder {
    // Border radius
    val borderRadiusRadius0: Dp = 0.dp
    val borderRadiusRadius1: Dp = 2.dp
    val borderRadiusRadius2: Dp = 4.dp
    val borderRadiusRadius3: Dp = 8.dp
    val borderRadiusRadius4: Dp = 16.dp

    // Border strokes
    val borderStrokeStrokeNone: Dp = 0.dp
    /**
     * The only fractional width here, so on low-density screens it can be thinner than one pixel.
     */
    val borderStrokeStroke0: Dp = 0.5.dp
    val borderStrokeStroke1: Dp = 1.dp
    val borderStrokeStroke2: Dp = 2.dp
    val borderStrokeStroke3: Dp = 4.dp
    val borderStrokeStroke4: Dp = 8.dp
}
