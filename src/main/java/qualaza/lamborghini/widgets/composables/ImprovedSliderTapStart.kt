package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Tap handler of [ImprovedSlider]: moves the thumb to the tap and recalculates the value.
 */
internal class ImprovedSliderTapStart(
    private val setThumbOffset: (Float) -> Unit,
    private val calculateFinalSelectedValue: () -> Any,
    private val thumbPositionAdjustment: MutableState<Float>
) : (Offset) -> Unit {

    /**
     * The offset is set first because calculateFinalSelectedValue takes no argument and must see
     * the moved thumb. The adjustment converts absolute x into an offset.
     */
    override fun invoke(offset: Offset) {

        // Update the position of thumb. NOTE: "offset.x" contains the absolute coordinate.
        setThumbOffset(offset.x - thumbPositionAdjustment.value)

        // Calculate the final value of selected value
        calculateFinalSelectedValue()
    }
}
