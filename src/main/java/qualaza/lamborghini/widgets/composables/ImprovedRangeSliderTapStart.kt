package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Tap handler of [ImprovedRangeSlider]: moves the thumb nearest to the tap and
 * recalculates the selected range.
 */
internal class ImprovedRangeSliderTapStart(
    private val getClosestThumb: (Float) -> Int,
    private val setThumbOffset: (Float, Boolean) -> Unit,
    private val calculateFinalSelectedRange: (Boolean) -> Any,
    private val thumbsPositionAdjustment: MutableState<List<Float>>
) : (Offset) -> Unit {

    /**
     * Subtracting the chosen thumb's adjustment turns the absolute tap x into that thumb's offset.
     * closestThumb must be a valid index into the adjustment list.
     */
    override fun invoke(offset: Offset) {

        // Find the nearest thumb to the tapped coordinate
        val closestThumb: Int = getClosestThumb(offset.x)

        // Update the position of thumb. NOTE: "offset.x" contains the absolute coordinate.
        setThumbOffset(
            offset.x - thumbsPositionAdjustment.value[closestThumb],
            closestThumb == 0
        )

        // This runs after the offset is set, so the range uses the moved thumb. Index 0 is the
        // first thumb.
        calculateFinalSelectedRange(closestThumb == 0)
    }
}
