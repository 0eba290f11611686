/*
 * A plain value pair of a tag's background and text colors.
 */
package com.dorrabex.lamborghini_design_system.components.tags.defaults

import androidx.compose.ui.graphics.Color

data class LamboTagsColors(
    val backgroundColor: Color,
    val textColor: Color
)
