/*
 * Zoomable page image for the PDF viewer. Transform gestures update two remembered values, scale
 * and offset, and the graphics layer applies them when drawing, so the image's layout size never
 * changes.
 */
package com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale

/**
 * An image the user can pinch-zoom (up to [maxScale]) and pan while zoomed. At normal size a drag
 * scrolls [scrollableState], the list the image sits in, since the zoom gestures take the touches.
 */
@Composable
fun LamboZoomableImage(
    painter: Painter,
    scrollableState: ScrollableState,
    modifier: Modifier = Modifier,
    maxScale: Float = 3f,
) {
    // Starts at 1 (normal size) and always stays within 1..maxScale.
    var scale by remember { mutableFloatStateOf(1f) }
    // The pan in pixels while zoomed; it goes back to zero whenever the scale returns to 1.
    var offset by remember { mutableStateOf(Offset.Zero) }

    Image(
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // zoom is the change since the last event, so the scale is multiplied by it. For
                // example, scale 2 with zoom 1.8 gives 3.6, which is clamped to 3 with the default
                // maxScale.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(1f, maxScale)
                    // Equals 1f exactly when the clamp hits its lower bound or the zoom factor is
                    // exactly 1.
                    if (scale == 1f) {
                        offset = Offset.Zero
                        // The pan is negated so the content follows the finger: dragging down
                        // scrolls the list toward its start.
                        scrollableState.dispatchRawDelta(-pan.y)
                    } else {
                        // The pan adds up with no bound while the image is zoomed.
                        offset += pan
                    }
                }
            }
            .graphicsLayer {
                // The layer scales around its center, which is the default transform origin, and
                // then applies the pan as a translation.
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
    )
}
