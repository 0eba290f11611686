/*
 * Invokes the given callback with no arguments and discards whatever value it returns.
 */
package qualaza.lamborghini.widgets.composables

/**
 * Drag end handler of [ImprovedSlider].
 */
internal class ImprovedSliderCalculateFinal(
    private val calculateFinalSelectedValue: () -> Any
) : () -> Unit {

    override fun invoke() {
        calculateFinalSelectedValue()
    }
}
