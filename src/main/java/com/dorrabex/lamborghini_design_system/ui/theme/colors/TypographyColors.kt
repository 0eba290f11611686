package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Has no defaults, so each theme must supply all ten colors explicitly.
 */
data class TypographyColors(
    val label1: Color,
    val label2: Color,
    val accent1: Color,
    val alert1: Color,
    val text1: Color,
    val text2: Color,
    val text3: Color,
    val text4: Color,
    val text5: Color,
    val label3: Color,
)
