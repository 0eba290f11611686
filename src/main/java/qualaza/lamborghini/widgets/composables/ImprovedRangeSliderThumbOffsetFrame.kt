package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState

/**
 * Per-frame block of the thumb animation of [ImprovedRangeSlider].
 */
internal class ImprovedRangeSliderThumbOffsetFrame(
    private val setThumbOffset: (Float, Boolean) -> Unit,
    private val assigningFirstThumb: Boolean,
    private val newOffset: Float,
    private val onAnimationComplete: (ClosedFloatingPointRange<Float>) -> Unit,
    private val thumbsOffsets: MutableState<ClosedFloatingPointRange<Float>>
) : (Float, Float) -> Unit {

    /**
     * The second argument (velocity from animate) is ignored. Every frame moves the thumb to the
     * current value.
     */
    override fun invoke(value: Float, second: Float) {

        // Calculate new animation value
        val animationValue: Float = value

        // Set thumb offset according to new animation value
        setThumbOffset(animationValue, assigningFirstThumb)

        // Check if animation has ended
        val hasEnded = animationValue == newOffset
        // This reports only on a frame exactly equal to newOffset, reading thumbsOffsets after
        // this frame's move. A cancelled animation reports nothing.
        if (hasEnded) {

            // Update selected range
            onAnimationComplete(thumbsOffsets.value)
        }
    }
}
