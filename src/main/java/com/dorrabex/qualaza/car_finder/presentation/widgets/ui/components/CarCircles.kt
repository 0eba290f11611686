/*
 * Draws four concentric ring images, all tinted with one color, at the centre of a Glance Box for
 * an app widget. Each ring's diameter is a fixed fraction of sideSize, and each ring uses its own
 * stroke drawable. The Box stacks its children in the order they are declared, so each larger ring
 * is drawn over the smaller ones before it.
 */
package com.dorrabex.qualaza.car_finder.presentation.widgets.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.ContentScale
import androidx.glance.layout.size

import com.dorrabex.qualaza.R

/**
 * Diameters are 0.15, 0.25, 0.35 and 0.45 of sideSize. With sideSize 100.dp that gives 15, 25, 35
 * and 45 dp, so the widest ring covers 0.45 of sideSize. ColorProvider(color, color) applies the
 * same tint in light and dark mode.
 */
@Composable
internal fun CarCircles(
    sideSize: Dp,
    color: Color
) {
    // Centre alignment keeps the rings concentric. Otherwise each image would sit at the Box's
    // default top-start corner.
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Smallest circle
        Image(
            provider = ImageProvider(R.drawable.circle_stroke_opacity_70),
            contentDescription = null,
            modifier = GlanceModifier.size(sideSize * 0.15f),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                ColorProvider(color, color)
            )
        )

        // Each ring adds 0.10 of sideSize to the diameter, so neighbouring rings are 0.05 of
        // sideSize apart in radius.
        Image(
            provider = ImageProvider(R.drawable.circle_stroke_opacity_50),
            contentDescription = null,
            modifier = GlanceModifier.size(sideSize * 0.25f),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                ColorProvider(color, color)
            )
        )

        Image(
            provider = ImageProvider(R.drawable.circle_stroke_opacity_20),
            contentDescription = null,
            modifier = GlanceModifier.size(sideSize * 0.35f),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                ColorProvider(color, color)
            )
        )

        // Biggest circle
        Image(
            provider = ImageProvider(R.drawable.circle_stroke_opacity_10),
            contentDescription = null,
            modifier = GlanceModifier.size(sideSize * 0.45f),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                ColorProvider(color, color)
            )
        )

    }
}
