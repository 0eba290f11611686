/*
 * Maps a thumb offset to a slider value, stores it in the shared state, then passes it to each
 * optional callback that is set.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt

internal class CalculateFinalSelectedValueLambda(
    val offsetToValue: (Float) -> Float,
    val onValueSelected: ((Float) -> Unit)?,
    val onValueSelectedInt: ((Int) -> Unit)?,
    val onValueSelectedSexagesimal: ((String) -> Unit)?,
    val internalSelectedValue: MutableState<Float>,
) : (Float) -> Unit {
    override fun invoke(newOffset: Float) {
        val newValue = offsetToValue(newOffset)

        internalSelectedValue.value = newValue

        onValueSelected?.invoke(newValue)
        // roundToInt rounds ties upward, so 2.5 is reported as 3.
        onValueSelectedInt?.invoke(newValue.roundToInt())
        onValueSelectedSexagesimal?.invoke(newValue.toSexagesimalFormat())
    }
}
