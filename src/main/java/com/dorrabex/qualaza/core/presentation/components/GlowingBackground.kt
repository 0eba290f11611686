/*
 * Draws a soft radial glow of the given color on a canvas of fixed size, fading from 25% alpha at
 * the center to transparent at the edge, stretched by the two scale factors.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.dp

@Composable
fun GlowingBackground(
    color: Color,
    scaleX: Float = 1f,
    scaleY: Float = 1.25f
) {
    // The size is fixed here and no modifier is taken, so callers cannot resize the canvas.
    Canvas(
        Modifier.size(240.dp, 275.dp)
    ) {
        // The circle's radius is half the smaller side, 120 dp, and scaling about the center turns
        // it into an ellipse; with the defaults the glow reaches 120 dp sideways and 150 dp up and
        // down.
        withTransform(
            transformBlock = {
                scale(scaleX, scaleY, center)
            }, drawBlock = {
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            color.copy(alpha = .25f),
                            Color.Transparent
                        ),
                        center = center,
                        radius = size.minDimension / 2f
                    ),
                )
            }
        )
    }
}
