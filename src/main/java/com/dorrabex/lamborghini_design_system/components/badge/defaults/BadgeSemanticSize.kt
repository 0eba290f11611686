/*
 * Holds the circle diameter and the centered icon size of a semantic badge.
 */
package com.dorrabex.lamborghini_design_system.components.badge.defaults

import androidx.compose.ui.unit.Dp

data class BadgeSemanticSize(
    val backgroundSize: Dp,
    val iconSize: Dp
)
