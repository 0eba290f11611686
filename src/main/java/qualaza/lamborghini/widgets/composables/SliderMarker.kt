/*
 * Describes a marker with an optional position and label, plus a color and a default size of 2 by
 * 16 dp.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SliderMarker(
    val position: Float? = null,
    val label: SliderLabel? = null,
    val color: Color = Color(0xFFF0F0F0),
    val width: Dp = 2.dp,
    val height: Dp = 16.dp
)
