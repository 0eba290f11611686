/*
 * Describes a slider value label: rounding precision, a format pattern, label format and the thumb
 * it follows, plus the font, color, size and weight that SliderLabel requires.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.R

data class DynamicLabel(
    val roundToPrecision: Int = 0,
    val stringFormat: String = "%s",
    val labelFormat: LabelFormat = LabelFormat.DECIMAL,
    val referenceThumb: ReferenceThumb = ReferenceThumb.FIRST,
    override val font: Int = R.font.roboto_regular,
    override val color: Color = Color(0xFF7C7F80),
    override val size: TextUnit = 14.sp,
    override val weight: FontWeight = FontWeight.Normal,
) : SliderLabel
