/*
 * Bundles a padding scale of Compose Dp values into one immutable data class, passed or copied as
 * a whole.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.generic

import androidx.compose.ui.unit.Dp

data class TokensPaddings(
    val none: Dp,
    val p0: Dp,
    val p1: Dp,
    val p2: Dp,
    val p3: Dp,
    val p4: Dp,
    val p5: Dp,
    val p6: Dp,
    val p7: Dp,
    val p8: Dp,
    val p9: Dp,
    val p10: Dp,
)
