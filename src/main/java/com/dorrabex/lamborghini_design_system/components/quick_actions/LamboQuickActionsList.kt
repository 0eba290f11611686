package com.dorrabex.lamborghini_design_system.components.quick_actions

import androidx.wear.compose.material.SwipeableState

/**
 * Reports that swiping is enabled and animates the swipe state to 1, if a callback is set.
 */
private suspend fun enableSwipeAndAnimate(
    onSwipeEnabledCallback: ((Boolean) -> Unit)?,
    swipeState: SwipeableState<Int>
) {
    // With a null callback nothing is reported and the swipe state stays unchanged.
    if (onSwipeEnabledCallback != null) {
        onSwipeEnabledCallback(true)
        swipeState.animateTo(1)
    }
}
