/*
 * Pairs a required termination value with a color and an optional Brush that defaults to null.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class SliderSegment(
    val termination: Float,
    val color: Color = Color(0xFFF0F0F0),
    val brush: Brush? = null
)
