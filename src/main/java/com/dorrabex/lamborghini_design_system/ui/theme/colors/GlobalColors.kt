package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Global colors of a palette: accents, brand, the grey scale, miscellaneous and signal colors.
 */
data class GlobalColors(
    val accent1: Color,
    val accent2: Color,
    val accent3: Color,
    val brand1: Color,
    val brand2: Color,
    val grey0: Color,
    val grey1: Color,
    val grey2: Color,
    val grey3: Color,
    val grey4: Color,
    val grey5: Color,
    val grey6: Color,
    val grey7: Color,
    val grey8: Color,
    val grey9: Color,
    val grey10: Color,
    val grey11: Color,
    val miscellaneous: Miscellaneous,
    val alert1: Color,
    val alert2: Color,
    val alert3: Color,
    val info1: Color,
    val success1: Color,
    val warning1: Color
)
