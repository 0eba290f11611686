package qualaza.lamborghini.widgets.composables

/**
 * Moves the thumb of [ImprovedSlider] to the offset of the given value and recalculates it.
 */
internal class ImprovedSliderValueChangeAlternate(
    private val setThumbOffset: (Float) -> Unit,
    private val valueToOffset: (Float) -> Float,
    private val calculateFinalSelectedValue: () -> Any
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // The thumb is moved to the mapped offset before recalculating, since the calculation
        // reads the thumb state.
        setThumbOffset(valueToOffset(value))
        calculateFinalSelectedValue()
    }
}
