/*
 * Pairs display text with the font, color, size and weight that SliderLabel requires, all
 * defaulted except font.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class MarkerLabel(
  val text: String = "",
  override val font: Int,
  override val color: Color = Color(0xFF7C7F80),
  override val size: TextUnit = 14.sp,
  override val weight: FontWeight = FontWeight.Normal
): SliderLabel
