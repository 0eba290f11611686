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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import okhttp3.internal.format

/**
 * Draws the value labels for a slider.
 */
@Composable
private fun Labels(
  modifier: Modifier = Modifier,
  list: List<LabelWithPosition>,
  alwaysCenter: Boolean,
  selectedValue: Float? = null,
  selectedValues: ClosedFloatingPointRange<Float>? = null,
) {
  // reduce throws on an empty list, so an empty list must return before the height is computed.
  if (list.isEmpty()) return
  val density = LocalDensity.current
  // Height of the tallest label text
  val maxHeight =
    list
      .map { with(density) { it.label.size.toDp() } }
      .reduce { acc, item -> if (acc < item) item else acc }
  Box(modifier.fillMaxWidth().height(maxHeight), contentAlignment = Alignment.TopStart) {
    val textMeasure = rememberTextMeasurer()
    Canvas(modifier = Modifier.fillMaxSize()) {
      val labelTexts =
        list.map { labelWithPosition ->
          when (val label = labelWithPosition.label) {
            is MarkerLabel -> label.text
            is DynamicLabel -> {
              val currentValue =
                when {
                  selectedValue != null -> {
                    selectedValue
                  }
                  // With no single selected value, selectedValues must be non-null here or the !!
                  // throws.
                  label.referenceThumb == ReferenceThumb.FIRST -> {
                    selectedValues!!.start
                  }
                  else -> {
                    selectedValues!!.endInclusive
                  }
                }
              // With roundToPrecision 2 the pattern is "%.2f", so 3.14159 becomes "3.14".
              val formattedValue =
                when (label.labelFormat) {
                  LabelFormat.SEXAGESIMAL -> currentValue.toSexagesimalFormat()
                  else ->
                    String.format("%." + label.roundToPrecision + "f", currentValue)
                } // f -> float
              format(label.stringFormat, formattedValue)
            }
            else -> ""
          }
        }
      labelTexts.mapIndexed { index, title ->
        val textLayoutResult =
          textMeasure.measure(text = AnnotatedString(title)).size.width
        // When centering, 24dp is kept free on each side, so positions span the width minus 48dp.
        val paddingToAdd = if (alwaysCenter) 24.dp.toPx() * 2 else 0f
        val offset =
          list[index].position * (size.width - paddingToAdd) +
            when {
              alwaysCenter -> {
                // Example at density 1: width 300px, position 0.5 and text 40px wide gives 0.5 *
                // 252 + 24 - 20 = 130px.
                24.dp.toPx() - textLayoutResult / 2f
              }
              // The first label starts at its point and the last ends at its point, so neither
              // runs off the edge; the rest are centred.
              index == 0 -> {
                0f
              }
              index == list.size - 1 -> {
                -textLayoutResult.toFloat()
              }
              else -> {
                -(textLayoutResult.toFloat() / 2)
              }
            }
        val label = list[index].label
        val textStyle =
          TextStyle(color = label.color, fontWeight = label.weight, fontSize = label.size)
        FontFamily(Font(resId = label.font, weight = label.weight))
        drawText(
          textMeasurer = textMeasure,
          text = title,
          topLeft = Offset(offset, y = -maxHeight.toPx() / 5),
          style = textStyle,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }
}
