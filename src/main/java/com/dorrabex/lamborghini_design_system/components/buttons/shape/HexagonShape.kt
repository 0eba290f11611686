package com.dorrabex.lamborghini_design_system.components.buttons.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The shape holds no state, so one shared instance serves every button.
 */
object HexagonShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // The side vertices sit 5% of width inside the edges, while the top and bottom vertices
        // touch the edges. For 100x100: (50,0), (95,25), (95,75), (50,100), (5,75), (5,25).
        val path = Path().apply {
            with(size) {
                moveTo(width / 2f, 0f) // Vertice superiore
                lineTo(width - width * 0.05f, height * 0.25f) // Vertice in alto a destra
                lineTo(width - width * 0.05f, height * 0.75f) // Vertice in basso a destra
                lineTo(width / 2f, height) // Vertice inferiore
                lineTo(width * 0.05f, height * 0.75f) // Vertice in basso a sinistra
                lineTo(width * 0.05f, height * 0.25f) // Vertice in alto a sinistra
                close()
            }
        }
        // Generic outline, because the path is neither a rect nor a rounded rect.
        return Outline.Generic(path)
    }
}
