/*
 * Single-thumb form of the range animation. It animates from the thumb's state value to newOffset
 * and passes each frame to setThumbOffset. When a frame lands exactly on the target, it reports
 * the state value.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

internal suspend fun animateThumbOffset(
    newOffset: Float,
    thumbOffset: MutableState<Float>,
    setThumbOffset: (Float) -> Unit,
    onAnimationComplete: (Float) -> Unit
) {
    val prevValue = thumbOffset.value
    animate(
        initialValue = prevValue,
        targetValue = newOffset
    ) { value, _ ->
        setThumbOffset(value)
        if (value == newOffset) {
            onAnimationComplete(thumbOffset.value)
        }
    }
}
