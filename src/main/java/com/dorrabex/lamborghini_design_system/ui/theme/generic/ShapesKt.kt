/*
 * Wraps each border radius in a RoundedCornerShape and exposes the set as a static composition
 * local default.
 */
@file:JvmName("ShapesKt")

package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.staticCompositionLocalOf

val localTokensShapes = staticCompositionLocalOf {
    tokensShapes
}

/**
 * Each shape rounds all four corners by the same Borders radius, keeping shapes in step with
 * border radii.
 */
val tokensShapes = TokensShapes(
    radius0 = RoundedCornerShape(Borders.radius0),
    radius1 = RoundedCornerShape(Borders.radius1),
    radius2 = RoundedCornerShape(Borders.radius2),
    radius3 = RoundedCornerShape(Borders.radius3),
    radius4 = RoundedCornerShape(Borders.radius4),
)
