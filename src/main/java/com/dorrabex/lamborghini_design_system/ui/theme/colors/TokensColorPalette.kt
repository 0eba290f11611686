package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Paleta de tokens de cores do design system
 * @property stroke1 Stroke cor 1
 * @property stroke2 Stroke cor 2
 * @property stroke3 Stroke cor 3
 * @property stroke4 Stroke cor 4
 */
data class TokensColorPalette(
    val bullTones: BullTones,
    val global: GlobalColors,
    val interactive: InteractiveColors,
    val onSurface: OnSurface,

    val stroke1: Color,
    val stroke2: Color,
    val stroke3: Color,
    val stroke4: Color,

    val surface0: Color,
    val surface1: Color,
    val surface2: Color,
    val surface3: Color,

    val typography: TypographyColors
)
