/*
 * Suspends until the given Dp animatable reaches the target tab's horizontal offset.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun scrollableTabBarXOffsetAnimation(
    xOffsetAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Goes to target.xOffset with the default spring and cancels any running animation first.
    xOffsetAnim.animateTo(target.xOffset)
}
