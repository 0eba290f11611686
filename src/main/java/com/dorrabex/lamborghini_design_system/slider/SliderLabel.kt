/*
 * Declares the text styling that slider labels share; MarkerLabel implements it and SliderMarker
 * optionally holds one.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

interface SliderLabel {
    val font: Int
    val color: Color
    val size: TextUnit
    val weight: FontWeight
}
