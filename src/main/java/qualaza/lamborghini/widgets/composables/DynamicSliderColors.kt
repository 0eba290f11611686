/*
 * Holds single-thumb slider track colors; by default only the part before the thumb is colored.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color

data class DynamicSliderColors(
    val beforeThumb: Color = Color(0xFF6CDF21),
    val afterThumb: Color = Color.Transparent
)
