/*
 * Outlines a parallelogram whose top and bottom edges are horizontal and whose sides lean right.
 * The path is rebuilt from the given size on each createOutline call, so it fits any bounds.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.composables

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LamboParallelogramButtonShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(drawCustomShapePath(size))
    }

    private fun drawCustomShapePath(size: Size): Path {
        val rectWidth = size.width
        val rectHeight = size.height
        // For a width of 112 the offset is 16, leaving the top and bottom edges each 96 long.
        val trapezoidWidth = rectWidth / 7 // Horizontal offset of the slanted edges

        val path = Path().apply {
            moveTo(0f, rectHeight)
            lineTo(rectWidth - trapezoidWidth, rectHeight)
            lineTo(rectWidth, 0f)
            lineTo(trapezoidWidth, 0f)
            close()
        }

        return path
    }
}
