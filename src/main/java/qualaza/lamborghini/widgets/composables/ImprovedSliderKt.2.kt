package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import kotlin.ranges.ClosedFloatingPointRange

// The two composables that draw the filled track of a dynamic slider and of a
// dynamic range slider.

@Composable
private fun DynamicSliderFillColor(
    modifier: Modifier = Modifier,
    dynamicColors: DynamicSliderColors,
    thumbPosition: Float,
    thickness: Dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        // thumbPosition is used directly as an x coordinate in this canvas's pixels, not as a
        // fraction of the width. Butt caps keep both segments from reaching past it, so they meet
        // without overlap.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The stroke is as wide as the Box is tall, so a line through the middle fills the
            // track exactly. For example, a 4 px thickness gives y = 2 and covers 0 to 4.
            val y = size.height / 2
            
            // Before thumb
            drawLine(
                color = dynamicColors.beforeThumb,
                start = Offset(0f, y),
                end = Offset(thumbPosition, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // After thumb
            drawLine(
                color = dynamicColors.afterThumb,
                start = Offset(thumbPosition, y),
                end = Offset(size.width, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
        }
    }
}

@Composable
private fun DynamicRangeSliderFillColor(
    modifier: Modifier = Modifier,
    dynamicColors: DynamicRangeSliderColors,
    thumbsPosition: ClosedFloatingPointRange<Float>,
    thickness: Dp
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        // The range bounds are pixel x positions here too. The segments are drawn in order, so
        // where they overlap the later color shows.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val y = size.height / 2
            
            // Before first thumb
            drawLine(
                color = dynamicColors.beforeFirst,
                start = Offset(0f, y),
                end = Offset(thumbsPosition.start, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // Between thumbs
            drawLine(
                color = dynamicColors.between,
                start = Offset(thumbsPosition.start, y),
                end = Offset(thumbsPosition.endInclusive, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
            
            // After second thumb
            drawLine(
                color = dynamicColors.afterSecond,
                start = Offset(thumbsPosition.endInclusive, y),
                end = Offset(size.width, y),
                strokeWidth = thickness.toPx(),
                cap = StrokeCap.Butt
            )
        }
    }
}
