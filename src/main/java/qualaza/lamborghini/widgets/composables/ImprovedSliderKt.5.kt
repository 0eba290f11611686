package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import okhttp3.internal.format

// Slider thumb drawn with a hexagonal outline on top of the default thumb.
@Composable
fun HexagonalThumb(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderThickness: Dp = 1.dp,
    size: Dp = 24.dp,
    elevation: Dp = 0.dp
) {
    DefaultThumb(modifier, color, borderColor, borderThickness, size, elevation, HexagonShape())
}

// Draws the formatted selected value centred above the thumb position.
@Composable
private fun ThumbLabel(
    modifier: Modifier = Modifier,
    label: DynamicLabel,
    alwaysCenter: Boolean,
    selectedValue: Float,
    thumbPositionAdjustment: Float
) {

    val density = LocalDensity.current

    // label.size is a text unit. Converting it to dp makes the box exactly one line tall at that
    // font size.
    val maxTextSizeDp = with(density) { label.size.toDp() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxTextSizeDp),
        contentAlignment = Alignment.TopStart
    ) {
        val textMeasurer = rememberTextMeasurer()
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // The value text is either the sexagesimal form or a fixed-decimal string, then passed
            // through stringFormat. With roundToPrecision 2, 3.14159 becomes "3.14". String.format
            // uses the default locale, so the separator may be a comma.
            val txt = format(
                label.stringFormat,
                when (label.labelFormat) {
                    LabelFormat.SEXAGESIMAL -> {
                        selectedValue.toSexagesimalFormat()
                    }

                    else -> {
                        String.format("%." + label.roundToPrecision + "f", selectedValue)
                    }
                }
            )
            val measuredText = textMeasurer.measure(
                AnnotatedString(txt)
            )

            // Subtracting half the measured width centres the text on the thumb. With
            // alwaysCenter, density 2, adjustment 100 and width 60: 48 + 100 - 30 = 118 px.
            val adjustedX =
                (if (alwaysCenter) 24.dp.toPx() else 0f) + thumbPositionAdjustment - measuredText.size.width / 2f

            val textStyle = TextStyle(
                color = label.color,
                fontSize = label.size,
                fontWeight = label.weight
            )

            FontFamily(Font(label.font, label.weight))

            drawText(
                textMeasurer = textMeasurer,
                text = txt,
                topLeft = Offset(adjustedX, -maxTextSizeDp.toPx() / 5),
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
