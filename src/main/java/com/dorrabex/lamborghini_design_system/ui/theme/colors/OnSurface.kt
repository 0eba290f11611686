package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Cores associadas ao uso em superfícies
 * (OnSurface / Surface based)
 */
data class OnSurface(
    val accent: Color,

    val base0: Color,
    val base1: Color,
    val base2: Color,
    val base3: Color,
    val base4: Color,
    val base5: Color,
    val base6: Color,
    val base7: Color,
    val base8: Color,
    val base9: Color,
    val base10: Color,
    val base11: Color,

    val miscellaneous: Miscellaneous,

    val alert1: Color,
    val alert2: Color,
    val info: Color,
    val success: Color,
    val warning: Color
)
