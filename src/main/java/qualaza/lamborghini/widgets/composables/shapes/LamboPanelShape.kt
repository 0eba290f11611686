/*
 * Outlines a panel whose top edge rises to a raised centre tab. Low shoulders sit at cutHeight,
 * slants reach the top at cutLength in from each side, and below them is a full-width rectangular
 * body. createOutline turns the Dp settings into pixels for the current density, then customPanel
 * traces the single closed path.
 */
package qualaza.lamborghini.widgets.composables.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class LamboPanelShape(
    private val cutLength: Dp = 50.dp,
    private val cutHeight: Dp = 10.dp,
    private val cutStepLength: Dp = 15.dp,
): Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val outline = Path()
        // At density 2 the defaults become 100, 20 and 30 pixels.
        val panelCutLength = density.run { cutLength.toPx() }
        val panelCutHeight = density.run { cutHeight.toPx() }
        val panelCutStepLength = density.run { cutStepLength.toPx() }
        customPanel(
            outline,
            size,
            panelCutLength,
            panelCutHeight,
            panelCutStepLength,
        )
        return Outline.Generic(outline)
    }

    private fun customPanel(
        path: Path,
        totalSize :Size,
        leftTopCutLength: Float,
        heightAdditional: Float,
        reverseStepLength: Float,
    ) {
        val width = totalSize.width
        val height = totalSize.height
        //top bar
        path.moveTo(0f, heightAdditional)
        path.lineTo(reverseStepLength, heightAdditional)
        path.lineTo(leftTopCutLength, 0f)
        path.lineTo(width - leftTopCutLength, 0f)
        path.lineTo(width - reverseStepLength, heightAdditional)
        path.lineTo(width, heightAdditional)
        path.lineTo(width, height)
        path.lineTo(0f, height)
        path.close()
    }

}
