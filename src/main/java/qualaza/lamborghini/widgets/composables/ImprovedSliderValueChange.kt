package qualaza.lamborghini.widgets.composables

/**
 * Moves the thumb of [ImprovedSlider] to the offset of the given value and recalculates it.
 */
internal class ImprovedSliderValueChange(
    private val setThumbOffset: (Float) -> Unit,
    private val valueToOffset: (Float) -> Float,
    private val calculateFinalSelectedValue: () -> Any
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        // The order matters because calculateFinalSelectedValue takes no argument, so the thumb
        // must be moved first.
        setThumbOffset(valueToOffset(value))
        calculateFinalSelectedValue()
    }
}
