/*
 * Animates one thumb of a range slider from that end's current offset to newOffset. Each frame
 * goes to setThumbOffset, and the whole range is reported once a frame reaches the target.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState
import kotlin.ranges.ClosedFloatingPointRange

internal suspend fun animateRangeThumbOffset(
    assigningFirstThumb: Boolean,
    newOffset: Float,
    thumbsOffsets: MutableState<ClosedFloatingPointRange<Float>>,
    setThumbOffset: (Float, Boolean) -> Unit,
    onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit
) {
    // The flag picks the starting end: start for the first thumb, endInclusive for the second.
    val prevValue = if (assigningFirstThumb) thumbsOffsets.value.start else thumbsOffsets.value.endInclusive
    animate(
        initialValue = prevValue,
        targetValue = newOffset
    ) { value, _ ->
        setThumbOffset(value, assigningFirstThumb)
        // Completion fires only on a frame exactly equal to newOffset. It reads thumbsOffsets
        // after setThumbOffset has run for that frame.
        if (value == newOffset) {
            onAnimationComplete(thumbsOffsets.value)
        }
    }
}
