package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A slider marker's fixed text, drawn as given (a DynamicLabel prints the current value instead).
 */
data class MarkerLabel(
    val text: String = "",
    override val font: Int,
    override val color: Color = Color(0xFF7C7F80),
    override val size: TextUnit = 14.sp,
    override val weight: FontWeight = FontWeight.Normal
) : SliderLabel
