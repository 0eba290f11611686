/*
 * Outlines a horizontal hexagon as three subpaths of one Path: a left triangle, a middle rectangle
 * and a right triangle, each spanning the full height.
 */
package qualaza.lamborghini.widgets.composables.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LamboHexagonSwitchShape(private val halfHexagonWidthDivider: Int = 6): Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(drawCustomShapePath(size))
    }

    private fun drawCustomShapePath(size: Size): Path {
        val path = Path()

        // Depth of each point; width 120 with divider 6 gives 20, so the tips are at x 0 and 120
        // and the rectangle runs from 20 to 100. A divider of 2 leaves a zero-width rectangle.
        val cutLength = size.width / halfHexagonWidthDivider
        //Triangle 1
        path.moveTo(0f, size.height / 2)
        path.lineTo(cutLength, size.height)
        path.lineTo(cutLength, 0f)
        path.lineTo(0f, size.height / 2)

        //Rectangle
        path.moveTo(cutLength, size.height)
        path.lineTo(size.width - cutLength, size.height)
        path.lineTo(size.width - cutLength, 0f)
        path.lineTo(cutLength, 0f)

        //Triangle 2
        path.moveTo(size.width - cutLength, size.height)
        path.lineTo(size.width, size.height / 2)
        path.lineTo(size.width - cutLength, 0f)
        // close affects only the last subpath; a fill treats the open subpaths as closed.
        path.close()
        return path
    }
}
