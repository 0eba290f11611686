/*
 * Animates the thumb from its current offset to a target, suspending until done; each frame goes
 * to setThumbOffset, and a frame landing on the target triggers onAnimationComplete.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

internal suspend fun setThumbOffsetAnimated(
    newOffset: Float,
    thumbOffset: MutableState<Float>,
    setThumbOffset: (Float) -> Unit,
    onAnimationComplete: (Float) -> Unit,
) {
    val initialThumbOffset = thumbOffset.value
    animate(
        initialValue = initialThumbOffset,
        targetValue = newOffset,
        block = SetThumbOffsetAnimatedLambda(
            setThumbOffset,
            newOffset,
            onAnimationComplete,
            thumbOffset
        )
    )
}
