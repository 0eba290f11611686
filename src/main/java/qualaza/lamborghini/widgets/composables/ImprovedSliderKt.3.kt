package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Private composables of the slider: a draggable thumb shifted horizontally by a given offset,
// and the segments drawn along the track.

@Composable
private fun DraggableThumb(modifier: Modifier = Modifier, thumb: SliderThumb, offset: Float, onMeasure: (Float, Int) -> Unit) {
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                // Reports half of the thumb's width and the width of its parent
                val halfWidth = coordinates.size.width / 2f
                // A thumb with no parent coordinates reports a parent width of 0.
                val parentWidth = coordinates.parentCoordinates?.size?.width ?: 0
                onMeasure(halfWidth, parentWidth)
            }
            .offset {
                // The offset is horizontal only and rounded to whole pixels.
                IntOffset(offset.roundToInt(), 0)
            },
        contentAlignment = Alignment.Center,
    ) {
        thumb.content()
    }
}

@Composable
private fun SliderSegments(modifier: Modifier = Modifier, segments: List<SliderSegment>, thickness: Dp) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(thickness),
        contentAlignment= Alignment.TopStart) {
        // Copied so that appending the filler segment never changes the caller's list.
        val segmentsToDraw = segments.toMutableList()
        // Fill the rest of the track with a default segment when the last one ends early
        if ((segments.lastOrNull()?.termination ?: 0f) < 1f)
            segmentsToDraw.add(SliderSegment(1f))
        Canvas(Modifier.fillMaxSize()) {
            val centerY = size.height / 2
            var startX = 0f
            segmentsToDraw.forEach {
                // termination is a fraction of the track width, so 0.25 on a 400 px canvas ends
                // the segment at x = 100, the next one starting there.
                val endX = it.termination * size.width
                // A brush takes precedence over the color. Butt caps keep neighbouring segments
                // from overlapping at their joins.
                if (it.brush != null)
                    drawLine(
                        brush = it.brush,
                        start = Offset(startX, centerY),
                        end = Offset(endX, centerY),
                        strokeWidth = thickness.toPx(),
                        cap = StrokeCap.Butt
                    )
                else
                    drawLine(
                        color = it.color,
                        start = Offset(startX, centerY),
                        end = Offset(endX, centerY),
                        strokeWidth = thickness.toPx(),
                        cap = StrokeCap.Butt
                    )
                startX = endX
            }
        }
    }

}
