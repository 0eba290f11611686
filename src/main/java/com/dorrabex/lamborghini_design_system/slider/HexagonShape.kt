/*
 * Builds a pointy-top hexagon outline with rounded corners, for use as a Compose Shape.
 * createOutline places six vertices around the centre at the smaller half-dimension, starting from
 * the bottom. At each vertex it draws a straight edge to a point 2 dp before the vertex, then a
 * quadratic curve that uses the vertex as its control point and ends 2 dp after it. normalize
 * supplies the edge directions that locate those cut points.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.min
import kotlin.math.sqrt

internal class HexagonShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val centerX = size.width / 2f
        val centerY = size.height / 2f
        // The smaller half keeps the hexagon inside non-square bounds; a 40x30 size gives radius
        // 15.
        val radius = min(centerX, centerY)
        // Every corner cuts this much from both adjoining edges. Each edge is radius long, so the
        // cuts stay separate only while radius is at least twice this value.
        val cornerRadius = with(density) { 2.dp.toPx() }

        // Calcola i 6 vertici dell'esagono
        val vertices = listOf(
            // Vertice inferiore
            Offset(centerX, centerY + radius),
            // Vertice inferiore-sinistro
            Offset(
                centerX - (radius * sqrt(3.0) / 2).toFloat(),
                centerY + radius / 2f
            ),
            // Vertice superiore-sinistro
            Offset(
                centerX - (radius * sqrt(3.0) / 2).toFloat(),
                centerY - radius / 2f
            ),
            // Vertice superiore
            Offset(centerX, centerY - radius),
            // Vertice superiore-destro
            Offset(
                centerX + (radius * sqrt(3.0) / 2).toFloat(),
                centerY - radius / 2f
            ),
            // Vertice inferiore-destro
            Offset(
                centerX + (radius * sqrt(3.0) / 2).toFloat(),
                centerY + radius / 2f
            )
        )

        // Disegna l'esagono con vertici arrotondati
        for (i in vertices.indices) {
            val current = vertices[i]
            // The modulo wraps the neighbours, so vertex 0's previous vertex is 5 and vertex 5's
            // next vertex is 0.
            val next = vertices[(i + 1) % vertices.size]
            val prev = vertices[(i - 1 + vertices.size) % vertices.size]

            // Calcola i punti per l'arrotondamento
            val v1 = normalize(current - prev)
            val v2 = normalize(next - current)

            // p1 sits cornerRadius back along the incoming edge and p2 sits cornerRadius forward
            // along the outgoing edge, so the curve bends toward the vertex without reaching it.
            val p1 = current - v1 * cornerRadius
            val p2 = current + v2 * cornerRadius

            if (i == 0) {
                path.moveTo(p1.x, p1.y)
            } else {
                path.lineTo(p1.x, p1.y)
            }

            // Arrotonda il vertice
            path.quadraticTo(
                current.x, current.y,
                p2.x, p2.y
            )
        }

        // The last curve ends just past vertex 5, and close draws the remaining straight edge back
        // to vertex 0's p1.
        path.close()

        return Outline.Generic(path)
    }

    /**
     * A zero-length vector, as when a zero size makes all vertices coincide, yields Offset.Zero
     * instead of dividing by zero.
     */
    private fun normalize(v: Offset): Offset {
        val length = v.getDistance()
        return if (length == 0f) Offset.Zero else Offset(v.x / length, v.y / length)
    }
}
