/*
 * Draws the add-vehicle heading: a background drawable scaled to full width, overlaid with a
 * vertical gradient. The gradient stays transparent over the top 65% of the height, then blends
 * into the dark-theme onSurface.base11 colour at the bottom edge.
 */
package com.dorrabex.qualaza.garage.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Takes no parameters, so every call renders the same image and colours.
 */
@Composable
fun AddVehicleHeadingImage() {
    // The overlay uses matchParentSize, so the image alone sets this Box's size and the gradient
    // covers exactly the image area.
    Box(contentAlignment = Alignment.TopStart) {
        // FillWidth keeps the aspect ratio, so the height follows the available width. A null
        // contentDescription marks the image as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.add_vehicle_page_bgnd),
            contentDescription = null,
            modifier =
            Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // Overlay
        Box(
            Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0.65f to Color.Transparent,
                        1f to Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11,
                    ),
                ),
        )
    }
}
