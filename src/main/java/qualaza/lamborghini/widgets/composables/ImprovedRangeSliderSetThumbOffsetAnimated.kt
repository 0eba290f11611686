package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

/**
 * Animates a thumb of [ImprovedRangeSlider] from its current offset to [newOffset].
 */
internal suspend fun improvedRangeSliderSetThumbOffsetAnimated(
    assigningFirstThumb: Boolean,
    newOffset: Float,
    thumbsOffsets: MutableState<ClosedFloatingPointRange<Float>>,
    setThumbOffset: (Float, Boolean) -> Unit,
    onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit
) {

    // Read current thumb offsets
    val currentThumbsOffsets = thumbsOffsets.value

    // Read current offset of selected thumb
    val currentOffset =
        if (assigningFirstThumb) {
            // The start offset is read once before animating. The first thumb starts from the
            // range's start.
            currentThumbsOffsets.start
        } else {
            // The second thumb starts from the range's end. animate suspends until the motion
            // finishes or the coroutine is cancelled.
            currentThumbsOffsets.endInclusive
        }

    // Animate thumb motion
    animate(
        initialValue = currentOffset,
        targetValue = newOffset,
        block = ImprovedRangeSliderThumbOffsetFrame(
            setThumbOffset,
            assigningFirstThumb,
            newOffset,
            onAnimationComplete,
            thumbsOffsets
        )
    )
}
