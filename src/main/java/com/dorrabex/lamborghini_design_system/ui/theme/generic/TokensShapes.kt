/*
 * Bundles radius steps as Compose Shape values, so any Shape implementation can fill each slot.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.ui.graphics.Shape

data class TokensShapes(
    val radius0: Shape,
    val radius1: Shape,
    val radius2: Shape,
    val radius3: Shape,
    val radius4: Shape,
)
