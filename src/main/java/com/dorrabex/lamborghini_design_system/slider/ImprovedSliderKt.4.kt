package com.dorrabex.lamborghini_design_system.slider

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

// Reports half of the thumb's width and the parent's width, then places the thumb at x.
@Composable
private fun DraggableThumb(
    modifier: Modifier = Modifier,
    thumb: SliderThumb,
    x: Float,
    onSizeMeasured: (offset: Float, width: Int) -> Unit
) {
    // Parent width falls back to 0 when there are no parent coordinates.
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                onSizeMeasured(
                    coordinates.size.width / 2f,
                    coordinates.parentCoordinates?.size?.width ?: 0
                )
            }
            .offset { IntOffset(x.roundToInt(), 0) },
        contentAlignment = Alignment.Center
    ) {
        thumb.content()
    }
}

@Composable
private fun SliderSegments(
    modifier: Modifier = Modifier,
    segments: List<SliderSegment>,
    stroke: Dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(stroke),
        contentAlignment = Alignment.TopStart // Alinear el dibujo a la izquierda
    ) {
        // Dibuja el segmento hasta completar el 100%
        val segmentsToDraw = segments.toMutableList()
        // An empty list counts as ending at 0, so a filler segment ending at 1 is added and the
        // track always reaches full width.
        if ((segments.lastOrNull()?.termination ?: 0f) < 1f) {
            segmentsToDraw.add(SliderSegment(termination = 1f))
        }
        
        Canvas(modifier = Modifier.fillMaxSize()) {
            val centerY = size.height / 2
            var lastTermination = 0f
            
            // Terminations are fractions of the width, and each segment starts where the previous
            // one ended. For example, with 0.3 and 0.7 on 200px, the lines run 0–60, 60–140, then
            // filler 140–200.
            segmentsToDraw.forEach { segment ->
                val currentTermination = segment.termination * size.width
                if (segment.brush != null) {
                    // A brush takes precedence over color. Butt caps keep each line within its
                    // endpoints, so neighbouring segments don't overlap.
                    drawLine(
                        brush = segment.brush,
                        start = Offset(lastTermination, centerY),
                        end = Offset(currentTermination, centerY),
                        strokeWidth = stroke.toPx(),
                        cap = StrokeCap.Butt
                    )
                } else {
                    drawLine(
                        color = segment.color,
                        start = Offset(lastTermination, centerY),
                        end = Offset(currentTermination, centerY),
                        strokeWidth = stroke.toPx(),
                        cap = StrokeCap.Butt
                    )
                }
                lastTermination = currentTermination
            }
        }
    }
}
