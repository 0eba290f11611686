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
import androidx.compose.ui.graphics.StrokeCap
import kotlin.ranges.ClosedFloatingPointRange

// Two composables that draw tick markers along a slider track,
// one for a single thumb and one for a range.
@Composable
private fun Markers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicSliderColors?,
    thumbPosition: Float,
) {
    // Returning here also keeps first() below from throwing on an empty list.
    if (markers.isEmpty())
        return

    // The box takes the tallest marker's height so every marker fits; shorter ones are centred
    // inside it.
    val maxHeight = markers.drop(1).fold(markers.first().height) { max, next ->
        maxOf(max, next.height)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            markers.forEachIndexed { index, mark ->
                val ratio = mark.position ?: index * (1f / (markers.size - 1))
                val sliderPosition = ratio * size.width
                // This centres the line vertically, e.g. a 12px box and a 4px marker give an inset
                // of 4, so the line runs from 4 to 8.
                val heightInset = (size.height - mark.height.toPx()) / 2

                drawLine(
                    color = run {
                        // thumbPosition is compared with a pixel x, so it must be in canvas
                        // pixels. Transparent markers stay hidden instead of taking beforeThumb.
                        if (colors == null) mark.color
                        else if (sliderPosition > thumbPosition || mark.color == Color.Transparent) mark.color
                        else colors.beforeThumb
                    },
                    start = Offset(sliderPosition, heightInset),
                    end = Offset(sliderPosition, size.height - heightInset),
                    strokeWidth = mark.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

@Composable
private fun RangeMarkers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicRangeSliderColors?,
    range: ClosedFloatingPointRange<Float>
) {
    if (markers.isEmpty())
        return

    val maxHeight = markers.drop(1).fold(markers.first().height) { max, next ->
        maxOf(max, next.height)
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            markers.forEachIndexed { index, mark ->
                val ratio = mark.position ?: index * (1f / (markers.size - 1))
                val sliderPosition = ratio * size.width
                val heightInset = (size.height - mark.height.toPx()) / 2

                drawLine(
                    color = run {
                        // The range is tested against a pixel x, so its bounds must be in canvas
                        // pixels.
                        if (colors == null) mark.color
                        else if (range.contains(sliderPosition) && mark.color != Color.Transparent) colors.between
                        else mark.color
                    },
                    start = Offset(sliderPosition, heightInset),
                    end = Offset(sliderPosition, size.height - heightInset),
                    strokeWidth = mark.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
