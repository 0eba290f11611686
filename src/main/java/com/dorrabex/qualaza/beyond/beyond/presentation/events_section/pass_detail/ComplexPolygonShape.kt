/*
 * Builds an outline whose four corners can each be replaced by a stepped notch: a vertical edge of
 * straightHeight set cutDepth in from the side, joined to that side by a slope that falls
 * slopeHeight over cutDepth. createOutline converts the Dp settings to pixels, then walks a single
 * path clockwise from the top-left. For each flag it appends either a notch or a plain corner,
 * then closes the path into a generic outline. Each bend in a notch is softened by a quadratic
 * curve whose control point is the sharp corner.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class ComplexPolygonShape(
    private val cutDepth: Dp = 24.dp,
    private val straightHeight: Dp = 16.dp,
    private val slopeHeight: Dp = 12.dp,
    private val cornerRadius: Dp = 2.dp,
    private val topLeft: Boolean = false,
    private val topRight: Boolean = false,
    private val bottomLeft: Boolean = false,
    private val bottomRight: Boolean = false,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val w = size.width
        val h = size.height

        val cutDepthPx = with(density) { cutDepth.toPx() }
        val straightHeightPx = with(density) { straightHeight.toPx() }
        val slopeHeightPx = with(density) { slopeHeight.toPx() }
        val cornerRadiusPx = with(density) { cornerRadius.toPx() }

        val topCutHeight = straightHeightPx + slopeHeightPx
        // A zero cutDepth gives a zero ratio instead of dividing by zero, so the curve offsets
        // below also become zero.
        val slopeRatio = if (cutDepthPx == 0f) 0f else slopeHeightPx / cutDepthPx

        // This is the vertical drop along the slope over a horizontal run of cornerRadius, so the
        // curve ends land on the sloped edge. With the defaults at density 1, the ratio is 12/24 =
        // 0.5 and this is 2 * 0.5 = 1 px.
        val cornerCutoutDepth = cornerRadiusPx * slopeRatio

        val width = Path()

        // With the defaults at density 1, this starts at (0,30), curves via (0,28) to (2,27), and
        // slopes to (22,17). It then curves via (24,16) to (24,14) and rises to (24,0). close()
        // later joins the last point back to (0,30).
        if (topLeft) {
            width.apply {
                moveTo(0f, topCutHeight + cornerRadiusPx)
                quadraticTo(
                    0f, topCutHeight,
                    cornerRadiusPx, topCutHeight - cornerCutoutDepth
                )
                lineTo(cutDepthPx - cornerRadiusPx, straightHeightPx + cornerCutoutDepth)
                quadraticTo(cutDepthPx, straightHeightPx, cutDepthPx, straightHeightPx - cornerRadiusPx)
                lineTo(cutDepthPx, 0f)
            }
        } else {
            width.apply {
                moveTo(0f, 0f)
            }
        }

        if (topRight) {
            width.apply {
                lineTo(w - cutDepthPx, 0f)
                lineTo(w - cutDepthPx, straightHeightPx - cornerRadiusPx)

                quadraticTo(
                    w - cutDepthPx, straightHeightPx,
                    w - cutDepthPx + cornerRadiusPx, straightHeightPx + cornerCutoutDepth
                )

                lineTo(w - cornerRadiusPx, topCutHeight - cornerCutoutDepth)

                quadraticTo(
                    w, topCutHeight,
                    w, topCutHeight + cornerRadiusPx
                )
            }
        } else {
            width.apply {
                lineTo(w, 0f)
            }
        }

        // Mirrors the top-right notch vertically, measured up from h, continuing the clockwise
        // walk down the right side and onto the bottom edge.
        if (bottomRight) {
            width.apply {
                lineTo(w, h - topCutHeight - cornerRadiusPx)

                quadraticTo(
                    w, h - topCutHeight,
                    w - cornerRadiusPx, h - topCutHeight + cornerCutoutDepth
                )

                val bottomCutDepthX = w - cutDepthPx
                val bottomCutHeightY = h - straightHeightPx

                lineTo(bottomCutDepthX + cornerRadiusPx, bottomCutHeightY - cornerCutoutDepth)

                quadraticTo(
                    bottomCutDepthX, bottomCutHeightY,
                    bottomCutDepthX, bottomCutHeightY + cornerRadiusPx
                )

                lineTo(bottomCutDepthX, h)
            }
        } else {
            width.apply {
                lineTo(w, h)
            }
        }

        if (bottomLeft) {
            width.apply {
                lineTo(cutDepthPx, h)
                lineTo(cutDepthPx, h - straightHeightPx + cornerRadiusPx)

                quadraticTo(
                    cutDepthPx, h - straightHeightPx,
                    cutDepthPx - cornerRadiusPx, h - straightHeightPx - cornerCutoutDepth
                )

                lineTo(cornerRadiusPx, h - topCutHeight + cornerCutoutDepth)

                quadraticTo(
                    0f, h - topCutHeight,
                    0f, h - topCutHeight - cornerRadiusPx
                )
            }
        } else {
            width.apply {
                lineTo(0f, h)
            }
        }
        width.close()
        return Outline.Generic(width)
    }
}
