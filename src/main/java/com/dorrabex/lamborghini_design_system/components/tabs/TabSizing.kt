package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * Each field drives its own Animatable, so offset, width and height animate separately.
 */
internal data class TabSizing(
    /**
     * Tab x offset for tab bar offset animation
     */
    val xOffset: Dp,
    val size: DpSize,
)
