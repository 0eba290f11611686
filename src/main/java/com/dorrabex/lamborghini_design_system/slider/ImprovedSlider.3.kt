package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap

// Composables that draw tick markers along a slider track, one for a single value and one for a range.
// Each draws every marker as a vertical line; non-transparent markers before the thumb (or inside the
// selected range) take the active colour.
@Composable
private fun Markers(
    modifier: Modifier = Modifier,
    markers: List<SliderMarker>,
    colors: DynamicSliderColors?,
    thumbPosition: Float
) {
    // maxOf throws on an empty list, so an empty list must return before it.
    if (markers.isEmpty()) {
        return
    }
    
    // The box is as tall as the tallest marker, and each shorter marker is centred inside it.
    val maxHeight = markers.maxOf { it.height }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight)
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            
            // A marker without a position is spread evenly: with 5 markers, index 2 sits at 0.5 of
            // the width.
            markers.forEachIndexed { index, marker ->
                val position = marker.position ?: (index * (1f / (markers.size - 1)))
                val x = position * canvasWidth
                
                // Draw vertical marker
                val startY = (canvasHeight - marker.height.toPx()) / 2f
                // For a 24px canvas and a 12px marker, startY is 6 and endY is 18.
                val endY = canvasHeight - startY
                
                // thumbPosition is compared with x in canvas pixels, so it must use the same
                // units. Transparent markers stay transparent.
                val markerColor = if (colors != null && x <= thumbPosition && marker.color != Color.Transparent) {
                    colors.beforeThumb
                } else {
                    marker.color
                }
                
                drawLine(
                    color = markerColor,
                    start = Offset(x, startY),
                    end = Offset(x, endY),
                    strokeWidth = marker.width.toPx(),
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
    if (markers.isEmpty()) {
        return
    }
    
    val maxHeight = markers.maxOf { it.height }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(maxHeight)
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            
            markers.forEachIndexed { index, marker ->
                val position = marker.position ?: (index * (1f / (markers.size - 1)))
                val x = position * canvasWidth
                
                // Draw vertical marker
                val startY = (canvasHeight - marker.height.toPx()) / 2f
                val endY = canvasHeight - startY
                
                // The range is tested against x in canvas pixels, so its bounds must use the same
                // units.
                val markerColor = if (colors != null && x in range && marker.color != Color.Transparent) {
                    colors.between
                } else {
                    marker.color
                }
                
                drawLine(
                    color = markerColor,
                    start = Offset(x, startY),
                    end = Offset(x, endY),
                    strokeWidth = marker.width.toPx(),
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
