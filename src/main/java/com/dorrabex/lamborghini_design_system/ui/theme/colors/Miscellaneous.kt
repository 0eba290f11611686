package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/** Miscellaneous group containing blue and green colors */
data class Miscellaneous(val blue: Color, val green: Color)
