/*
 * Suspends until the given Dp animatable reaches the target tab's height.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun scrollableTabBarHeightAnimation(
    heightAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Uses the default spring and cancels any animation already running on heightAnim.
    heightAnim.animateTo(target.size.height)
}
