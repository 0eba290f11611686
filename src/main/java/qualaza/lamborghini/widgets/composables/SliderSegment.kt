/*
 * Describes one slider segment by its termination value, a default fill color and an optional
 * brush.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class SliderSegment(
    val termination: Float,
    val color: Color = Color(0xFFF0F0F0),
    val brush: Brush? = null
)
