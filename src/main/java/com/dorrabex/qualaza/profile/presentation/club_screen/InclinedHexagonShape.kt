/*
 * Builds a Compose outline for a hexagon with pointed top and bottom vertices, where the upper
 * side corners sit further inward than the lower ones. createOutline places the six vertices as
 * fractions of the size. It then walks them in order, and roundCorner draws a straight edge up to
 * each vertex and a quadratic curve around it.
 */
package com.dorrabex.qualaza.profile.presentation.club_screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InclinedHexagonShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        /* ------- geometria base ------- */
        val w = size.width
        val h = size.height
        val inset = w * 0.10f                        // → treco superior
        val edgeShift = w * 0.05f                      // → declive lateral
        val yTreco = h * 0.5f * 0.35211268f
        // For h = 100 these come to about 17.6 and 81.0, which places the upper side vertices near
        // the top and the lower ones near the bottom.
        val yInf = h * 2.3f * 0.35211268f

        // Size is in pixels, so the radius is capped at 14 px and at inset. For example, w = 100
        // gives min(14, 10) = 10.
        val cornerRadius = minOf(14f, inset)
        val points = listOf(
            Offset(inset, yTreco),                 // top-left
            Offset(w / 2, 0f),                   // top
            Offset(w - inset, yTreco),                 // top-right
            Offset(w - edgeShift, yInf),                   // bottom-right
            Offset(w / 2, h),                   // bottom
            Offset(edgeShift, yInf)                   // bottom-left
        )

        val n = points.size
        val path = Path().apply {
            // The path starts halfway along the edge from bottom-left to top-left, so the first
            // lineTo and the final close() both run along straight segments.
            moveTo((points.last().x + points.first().x) / 2f, (points.last().y + points.first().y) / 2f)
            for (i in 0 until n) {
                val prev = points[(i - 1 + n) % n]
                val curr = points[i]
                val next = points[(i + 1) % n]
                roundCorner(cornerRadius, prev, curr, next)
            }
            close()
        }
        return Outline.Generic(path)
    }

    private fun Path.roundCorner(r: Float, a: Offset, b: Offset, c: Offset) {
        val dirAB = (b - a).normalized()
        val dirCB = (b - c).normalized()
        // pStart lies r back along the incoming edge and pEnd lies r out along the outgoing edge,
        // with the vertex as the curve's control point.
        val pStart = b - dirAB * r
        val pEnd = b - dirCB * r
        lineTo(pStart.x, pStart.y)          // reta até o início da curva
        quadraticTo(b.x, b.y, pEnd.x, pEnd.y)
    }
}
