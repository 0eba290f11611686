/*
 * Holds the resolved colors and enabled flag an icon button draws with.
 */
package com.dorrabex.lamborghini_design_system.components.buttons.defaults

import androidx.compose.ui.graphics.Color

data class IconButtonColors(
    val enabled: Boolean,
    val backgroundColor: Color,
    val iconColor: Color,
    val pressedColor: Color,
)
