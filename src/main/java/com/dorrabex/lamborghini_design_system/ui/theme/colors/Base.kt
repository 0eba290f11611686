/*
 * Holds base interactive colors: three active shades, three pressed shades, default and disabled.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

data class Base(
    val active1: Color,
    val active2: Color,
    val active3: Color,
    val default: Color,
    val disabled: Color,
    val pressed1: Color,
    val pressed2: Color,
    val pressed3: Color
)
