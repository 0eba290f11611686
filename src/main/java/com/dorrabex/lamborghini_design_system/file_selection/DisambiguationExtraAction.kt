package com.dorrabex.lamborghini_design_system.file_selection

import androidx.compose.ui.graphics.Color

/**
 * @property label: String that will be displayed in the disambiguation dialog.
 * @property icon: Optional icon.
 * @property tint: Optional color.
 * @property onClick: Function that will be executed when the extra action is pressed.
 */
data class DisambiguationExtraAction(
    val label: String,
    val icon: Int? = null,
    val tint: Color? = null,
    val onClick: () -> Unit,
)
