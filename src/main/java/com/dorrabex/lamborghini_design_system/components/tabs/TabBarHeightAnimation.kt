/*
 * Suspends until the given Dp animatable reaches the target tab's height.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun tabBarHeightAnimation(
    heightAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Only the height part of the DpSize is used, and any running animation on heightAnim is
    // cancelled.
    heightAnim.animateTo(target.size.height)
}
