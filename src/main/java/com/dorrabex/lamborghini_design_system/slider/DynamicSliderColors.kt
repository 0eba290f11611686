/*
 * Holds the track colours drawn before and after the thumb. The default after-thumb colour is
 * fully transparent.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.graphics.Color

data class DynamicSliderColors(
    val beforeThumb: Color = Color(0xFF6CDF21),
    val afterThumb: Color = Color(0x00000000)
)
