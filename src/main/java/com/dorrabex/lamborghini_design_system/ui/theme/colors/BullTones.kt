/*
 * Wraps one blue color, which the dark palette sets from bullTonesBlue.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

data class BullTones(
    val blue: Color
)
