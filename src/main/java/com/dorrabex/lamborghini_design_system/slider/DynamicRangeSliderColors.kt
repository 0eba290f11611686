/*
 * Three range-slider colors; by default only between is opaque, while beforeFirst and afterSecond
 * are transparent.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.graphics.Color

data class DynamicRangeSliderColors(
  val beforeFirst: Color = Color.Transparent,
  val between: Color = Color(0XFF6CDF21),
  val afterSecond: Color = Color.Transparent
)
