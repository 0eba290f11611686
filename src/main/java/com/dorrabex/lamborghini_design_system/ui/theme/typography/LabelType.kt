/*
 * Pairs a regular and a bold TextStyle in one value-compared data class.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.typography

import androidx.compose.ui.text.TextStyle

data class LabelType(
    val regular: TextStyle,
    val bold: TextStyle,
)
