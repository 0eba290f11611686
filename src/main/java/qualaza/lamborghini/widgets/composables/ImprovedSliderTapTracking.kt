package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Drag start handler of [ImprovedSlider].
 */
internal class ImprovedSliderTapTracking(
    private val setThumbOffset: (Float) -> Unit,
    private val thumbPositionAdjustment: MutableState<Float>
) : (Offset) -> Unit {

    /**
     * This only moves the thumb. The value is calculated later by the drag end handler.
     */
    override fun invoke(offset: Offset) {

        // Update the position of thumb. NOTE: "offset.x" contains the absolute coordinate.
        setThumbOffset(offset.x - thumbPositionAdjustment.value)
    }
}
