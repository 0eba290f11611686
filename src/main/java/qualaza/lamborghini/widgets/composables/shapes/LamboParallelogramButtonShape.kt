/*
 * Outlines a full-size parallelogram whose sides slant up to the right.
 */
package qualaza.lamborghini.widgets.composables.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LamboParallelogramButtonShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(drawCustomShapePath(size))
    }

    private fun drawCustomShapePath(size: Size): Path {
        val path = Path()
        // Horizontal offset of the slant; width 140 gives 20, so the bottom runs 0–120 and the top
        // 20–140.
        val startingPointX = size.width / 7

        path.moveTo(0f, size.height)
        path.lineTo(size.width - startingPointX, size.height)
        path.lineTo(size.width , 0f)
        path.lineTo(startingPointX, 0f)
        path.close()
        return path
    }
}
