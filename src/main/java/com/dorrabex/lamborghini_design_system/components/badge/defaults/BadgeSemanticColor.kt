/*
 * Holds the circle fill and icon tint that LamboBadgeSemantic draws.
 */
package com.dorrabex.lamborghini_design_system.components.badge.defaults

import androidx.compose.ui.graphics.Color

data class BadgeSemanticColor(val backgroundColor: Color, val iconColor: Color)
