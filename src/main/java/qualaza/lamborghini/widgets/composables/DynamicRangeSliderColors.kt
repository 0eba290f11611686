/*
 * Holds range slider track colors; by default only the span between the two thumbs is colored.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color

data class DynamicRangeSliderColors(
    val beforeFirst: Color = Color.Transparent,
    val between: Color = Color(0xFF6CDF21),
    val afterSecond: Color = Color.Transparent
)
