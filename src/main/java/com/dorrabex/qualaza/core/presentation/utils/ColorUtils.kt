package com.dorrabex.qualaza.core.presentation.utils

import androidx.compose.ui.graphics.Color

fun Long.toColor(): Color {
    // Imposta il canale Alpha a FF (255 = completamente opaco)
    val alpha = 0xFFL
    // Makes 0xRRGGBB opaque, e.g. 0x336699 becomes 0xFF336699.
    val argbValue = this or (alpha shl 24) // Applica il valore alpha a FF
    return Color(argbValue)
}
