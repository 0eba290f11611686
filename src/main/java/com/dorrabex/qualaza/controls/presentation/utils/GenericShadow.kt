/*
 * Paints a soft radial-gradient shadow, as an oval or a rectangle, on a Box that can be enlarged,
 * shifted, rotated and scaled. Inside drawWithCache, the center, radius, brush and shadow bounds
 * are worked out from the current size. A local draw function then applies the transform, fills
 * the shape and undoes the transform. That function runs either before or after the Box's content,
 * so the shadow sits under or over it.
 */
package com.dorrabex.qualaza.controls.presentation.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun GenericShadow(
    modifier: Modifier = Modifier,
    color: Color = Color(0x331E90FF),
    shape: ShadowShape = ShadowShape.Oval,
    scaleX: Float = 1f,
    scaleY: Float = 1f,
    rotation: Float = 0f,
    drawBehind: Boolean = true,
    sizeMultiplier: Float = 2f,
    offset: Offset = Offset.Zero,
    centerFraction: Offset = Offset(0.5f, 0.5f), // Center as fraction of size
    radiusMultiplier: Float = 0.5f // Radius as fraction of max dimension
) {
    Box(
        modifier = modifier.drawWithCache {
            val center = Offset(
                x = size.width * centerFraction.x,
                y = size.height * centerFraction.y
            )
            // The radius scales the larger side: a 200x100 box with multiplier 0.5 gets radius
            // 100.
            val radius = size.maxDimension * radiusMultiplier

            // The stops replace the color's own alpha, fading to fully transparent at the radius.
            val brush = Brush.radialGradient(
                0.0f to color.copy(alpha = 0.5f),
                0.6f to color.copy(alpha = 0.2f),
                0.7f to color.copy(alpha = 0.1f),
                0.8f to color.copy(alpha = 0.05f),
                1.0f to Color.Transparent,
                center = center,
                radius = radius
            )

            val actualShadowSize = Size(
                width = size.width * sizeMultiplier,
                height = size.height * sizeMultiplier
            )
            // The shadow is centered on the box, then moved by offset. For a 100x100 box with
            // multiplier 2, the shadow is 200x200 at (-50, -50), so it spills past the box.
            val shadowTopLeft = Offset(
                x = -actualShadowSize.width / 2 + size.width / 2 + offset.x,
                y = -actualShadowSize.height / 2 + size.height / 2 + offset.y
            )

            fun DrawScope.drawShadow() {
                val originalSize = drawContext.size
                // Saving and restoring in finally keeps the rotation and scale from affecting
                // later drawing, even if drawing throws.
                drawContext.canvas.save()
                try {
                    drawContext.transform.apply {
                        // Rotation and scale pivot on the gradient center, which matches the
                        // shadow's center only when centerFraction is 0.5 and offset is zero.
                        rotate(rotation, center)
                        scale(scaleX, scaleY, center)
                    }

                    when (shape) {
                        ShadowShape.Oval -> drawOval(
                            brush = brush,
                            topLeft = shadowTopLeft,
                            size = actualShadowSize
                        )
                        ShadowShape.Rectangle -> drawRect(
                            brush = brush,
                            topLeft = shadowTopLeft,
                            size = actualShadowSize
                        )
                    }
                } finally {
                    drawContext.canvas.restore()
                    drawContext.size = originalSize
                }
            }

            // When true, the shadow is painted before the content, so it sits beneath it. When
            // false, it is painted over the content.
            if (drawBehind) {
                onDrawBehind { drawShadow() }
            } else {
                onDrawWithContent {
                    drawContent()
                    drawShadow()
                }
            }
        }
    )
}
