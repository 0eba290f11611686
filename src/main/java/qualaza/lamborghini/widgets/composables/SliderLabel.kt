/*
 * Declares the text styling a slider label supplies: color, font as an Int, size and weight.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

interface SliderLabel {
    val color: Color
    val font: Int
    val size: TextUnit
    val weight: FontWeight
}
