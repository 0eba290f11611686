/*
 * Per-frame callback for the thumb animation: forwards each animated value, and on the frame equal
 * to the target reports the offset then held in thumbOffset.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState

internal class SetThumbOffsetAnimatedLambda(
    val setThumbOffset: (Float) -> Unit,
    val newOffset: Float,
    val onAnimationComplete: (Float) -> Unit,
    val thumbOffset: MutableState<Float>,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        setThumbOffset(value)
        if (value == newOffset) {
            val finalThumbOffset = thumbOffset.value

            onAnimationComplete(finalThumbOffset)
        }
    }
}
