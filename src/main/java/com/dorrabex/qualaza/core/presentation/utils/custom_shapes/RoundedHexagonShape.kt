/*
 * Compose Shape whose outline is a six-vertex RoundedPolygon centered in the layout bounds, its
 * corners rounded by a Dp radius converted to pixels for the current density. The polygon is
 * written into an android.graphics.Path, copied into a Compose Path and returned as a generic
 * outline.
 */
package com.dorrabex.qualaza.core.presentation.utils.custom_shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.toPath
import kotlin.math.min

class RoundedHexagonShape(
    private val cornerRadius: Dp = 8.dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }
        val rounding = CornerRounding(cornerRadiusPx)

        val roundedPolygon =
            RoundedPolygon(
                numVertices = 6,
                radius = min(size.width, size.height) / 2f,
                centerX = size.width / 2f,
                centerY = size.height / 2f,
                rounding = rounding,
            )

        val path = android.graphics.Path()
        roundedPolygon.toPath(path)

        // Throws UnsupportedOperationException when the Compose Path is not an AndroidPath,
        // because only that type exposes a platform path to copy into.
        val composePath = Path().also { composePath ->
            if (composePath is AndroidPath) {
                composePath.internalPath.set(path)
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }
        }

        return Outline.Generic(composePath)
    }
}
