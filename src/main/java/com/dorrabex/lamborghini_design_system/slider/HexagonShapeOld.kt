/*
 * Builds a sharp-cornered pointy-top hexagon centred in the given size, using straight edges only.
 * createOutline passes the smaller half-dimension as the radius to customHexagon. customHexagon
 * starts at the bottom vertex and goes up the left side, over the top and down the right side.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.min
import kotlin.math.sqrt

internal class HexagonShapeOld : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        customHexagon(path, min(size.width / 2f, size.height / 2f), size)
        return Outline.Generic(path)
    }

    private fun customHexagon(path: Path, radius: Float, size: Size) {
        // This is the horizontal distance from the centre to the side vertices, radius·√3/2; a
        // radius of 20 gives about 17.32.
        val newRadius = sqrt(3.0) * radius / 2
        path.moveTo(size.width / 2f, size.height / 2f + radius)

        path.lineTo(
            (size.width / 2 - newRadius).toFloat(),
            size.height / 2 + radius / 2
        )
        path.lineTo((size.width / 2 - newRadius).toFloat(), size.height / 2 - radius / 2)

        path.lineTo(size.width / 2f, size.height / 2f - radius)

        path.lineTo(
            (size.width / 2 + newRadius).toFloat(),
            size.height / 2 - radius / 2
        )
        path.lineTo((size.width / 2 + newRadius).toFloat(), size.height / 2 + radius / 2)

        // close draws the sixth edge, from bottom-right back to the bottom vertex.
        path.close()
    }
}
