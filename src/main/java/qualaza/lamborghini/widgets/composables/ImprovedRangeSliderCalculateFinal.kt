package qualaza.lamborghini.widgets.composables

import kotlin.jvm.internal.Ref

/**
 * Drag end handler of [ImprovedRangeSlider].
 */
internal class ImprovedRangeSliderCalculateFinal(
    private val calculateFinalSelectedRange: (Boolean) -> Any,
    private val isMovingFirstThumb: Ref.BooleanRef
) : () -> Unit {

    /**
     * The flag was set at drag start, so the same thumb that moved is finalized here.
     */
    override fun invoke() {

        // Calculate the final value of selected range
        calculateFinalSelectedRange(isMovingFirstThumb.element)
    }
}
