/*
 * Builds a pointy-top hexagon outline for Compose: createOutline takes a radius from the smaller
 * half-dimension, traces six vertices around the center into a Path, and wraps it as a generic
 * outline.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min
import kotlin.math.sqrt

internal class HexagonShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val outline = Path()
        // The smaller half keeps the hexagon inside non-square bounds; 200x100 gives radius 50.
        val radius = min(size.width / 2f, size.height / 2f)
        outline.customHexagon(radius, size)

        return Outline.Generic(outline)
    }

    private fun Path.customHexagon(radius: Float, size: Size) {
        // Side vertices sit radius·√3/2 from center; radius 50 gives about 43.3, so the shape is
        // narrower than tall.
        val horizontalOffset = (sqrt(3.0) * radius / 2).toDouble()
        val centerX = size.width / 2f
        val centerY = size.height / 2f

        // Define hexagon vertices
        moveTo(centerX, centerY + radius) // bottom vertex
        lineTo((centerX - horizontalOffset).toFloat(), centerY + radius / 2) // bottom-left vertex
        lineTo((centerX - horizontalOffset).toFloat(), centerY - radius / 2) // top-left vertex
        lineTo(centerX, centerY - radius) // top vertex
        lineTo((centerX + horizontalOffset).toFloat(), centerY - radius / 2) // top-right vertex
        lineTo((centerX + horizontalOffset).toFloat(), centerY + radius / 2) // bottom-right vertex

        // Closing joins bottom-right back to the bottom vertex.
        close()
    }
}
