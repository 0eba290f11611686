/*
 * Suspends until the given Dp animatable reaches the target tab's horizontal offset.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun tabBarXOffsetAnimation(
    xOffsetAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Cancels any animation already running on xOffsetAnim, then springs to target.xOffset.
    xOffsetAnim.animateTo(target.xOffset)
}
