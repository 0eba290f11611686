package com.dorrabex.lamborghini_design_system.slider

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Look of a thumb that shows an icon: size, background, optional border and optional icon with its
 * own width and height.
 */
data class ThumbConfig(
    val size: Dp,
    val backgroundColor: Color,
    val shape: Shape,
    val borderConfig: BorderConfig? = null,
    @DrawableRes val icon: Int? = null,
    val iconWidth: Dp? = null,
    val iconHeight: Dp? = null
) {
    /**
     * Border drawn around the thumb.
     */
    data class BorderConfig(
        val borderWidth: Dp,
        val borderColor: Color,
        val shape: Shape
    )
}
