/*
 * Suspends until the given Dp animatable reaches the target tab's width.
 */
package com.dorrabex.lamborghini_design_system.components.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Dp

private suspend fun tabBarWidthAnimation(
    widthAnim: Animatable<Dp, AnimationVector1D>,
    target: TabSizing,
) {
    // Uses the default spring and returns once the width settles or the coroutine is cancelled.
    widthAnim.animateTo(target.size.width)
}
