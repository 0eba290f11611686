package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/**
 * Horizontal drag handler of [ImprovedRangeSlider].
 */
internal class ImprovedRangeSliderDragChange(
    private val setThumbOffsetWaitingForFingerReach: (Float, Float, Boolean) -> Unit,
    private val isMovingFirstThumb: Ref.BooleanRef
) : (PointerInputChange, Float) -> Unit {

    /**
     * The moved thumb is the one picked at drag start. The value is passed through unchanged.
     */
    override fun invoke(change: PointerInputChange, value: Float) {
        // The event is consumed so other pointer handlers do not also act on it.
        change.consume()

        // Update the position of thumb. NOTE: "change.position.x" contains the absolute coordinate.
        setThumbOffsetWaitingForFingerReach(
            change.position.x,
            value,
            isMovingFirstThumb.element
        )
    }
}
