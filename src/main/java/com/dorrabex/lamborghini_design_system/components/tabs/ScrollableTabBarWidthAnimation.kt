/*
 * Suspends until the given Dp animatable reaches the target tab's width.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun scrollableTabBarWidthAnimation(
    widthAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Only the width part of the DpSize is used, and any running animation on widthAnim is
    // cancelled.
    widthAnim.animateTo(target.size.width)
}
