/*
 * Holds the dp values for corner radii and stroke widths that BordersKt fills from the style
 * dictionary.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.ui.unit.Dp

data class TokensBorders(
    val radius0: Dp ,
    val radius1: Dp ,
    val radius2: Dp ,
    val radius3: Dp ,
    val radius4: Dp ,
    val stroke0: Dp ,
    val stroke1: Dp ,
    val stroke2: Dp ,
    val stroke3: Dp ,
    val stroke4: Dp ,
    val strokeNone: Dp,
)
