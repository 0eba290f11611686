package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Horizontal drag handler of [ImprovedSlider].
 */
internal class ImprovedSliderDragChange(
    private val setThumbOffsetWaitingForFingerReach: (Float, Float) -> Unit
) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, value: Float) {
        // The event is consumed so other pointer handlers skip it. The value is passed through
        // unchanged.
        change.consume()

        // Update the position of thumb. NOTE: "change.position.x" contains the absolute coordinate.
        setThumbOffsetWaitingForFingerReach(change.position.x, value)
    }
}
