package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState

/**
 * Converts the final thumb offsets of [ImprovedRangeSlider] into the selected range,
 * stores it and notifies the listeners that are set.
 */
internal class ImprovedRangeSliderFinalRange(
    private val offsetRangeToRange: (ClosedFloatingPointRange<Float>) -> ClosedFloatingPointRange<Float>,
    private val onRangeSelected: ((ClosedFloatingPointRange<Float>) -> Unit)?,
    private val onRangeSelectedInt: ((IntRange) -> Unit)?,
    private val onRangeSelectedSexagesimal: ((Pair<String, String>) -> Unit)?,
    private val internalSelectedRange: MutableState<ClosedFloatingPointRange<Float>>
) : (ClosedFloatingPointRange<Float>) -> Unit {

    override fun invoke(finalOffset: ClosedFloatingPointRange<Float>) {
        // The offsets are mapped to a range once, and every listener gets that same range.
        val endOffset = offsetRangeToRange(finalOffset)
        // The range is stored before any listener runs. Listeners that are null are skipped, and
        // all three may fire for one selection.
        internalSelectedRange.value = endOffset
        onRangeSelected?.invoke(endOffset)
        onRangeSelectedInt?.invoke(endOffset.roundToInt())
        onRangeSelectedSexagesimal?.invoke(endOffset.toSexagesimalFormat())
    }
}
