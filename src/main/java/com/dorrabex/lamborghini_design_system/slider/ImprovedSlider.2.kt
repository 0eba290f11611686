package com.dorrabex.lamborghini_design_system.slider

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

// Draws the track of a single-thumb slider, split at fillWidth into two colours.
@Composable
private fun DynamicSliderFillColor(
    modifier: Modifier = Modifier,
    colors: DynamicSliderColors,
    fillWidth: Float,
    height: Dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Stroke width equals the box height, so a line through the vertical centre fills the
            // whole track height.
            val centerY = size.height / 2
            // Butt caps end each segment exactly at its endpoints. A round or square cap would
            // reach half the stroke width past fillWidth and past the track edges.
            drawLine(
                color = colors.beforeThumb,
                start = Offset(0f, centerY),
                end = Offset(fillWidth, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // fillWidth is an x position in pixels. At 0 only this colour shows, and at size.width
            // only beforeThumb.
            drawLine(
                color = colors.afterThumb,
                start = Offset(fillWidth, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// DynamicRangeSlider
// ---------------------------------------------------------------------------

@Composable
private fun DynamicRangeSliderFillColor(
    modifier: Modifier = Modifier,
    colors: DynamicRangeSliderColors,
    fillRange: ClosedFloatingPointRange<Float>,
    height: Dp,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // fillRange holds pixel x positions of the thumbs. For example, 40f..120f on a 200 px
            // track gives segments 0–40, 40–120 and 120–200.
            val centerY = size.height / 2
            // Before first thumb
            drawLine(
                color = colors.beforeFirst,
                start = Offset(0f, centerY),
                end = Offset(fillRange.start, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // Between thumbs
            drawLine(
                color = colors.between,
                start = Offset(fillRange.start, centerY),
                end = Offset(fillRange.endInclusive, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
            // After second thumb
            drawLine(
                color = colors.afterSecond,
                start = Offset(fillRange.endInclusive, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = height.toPx(),
                cap = StrokeCap.Butt,
            )
        }
    }
}
