/*
 * Draws a full-screen camera scanner screen in layers. The bottom layer is the CameraX viewfinder,
 * fed by the scanner state's surface request. Over it sits a transparent-to-black gradient. On top
 * is a padded column holding the caller's content, followed by an optional centered title and
 * description. Box children draw in order, so each later layer covers the earlier ones.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.compose.CameraXViewfinder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * With the default 120dp top and 90dp bottom padding and SpaceBetween, content sits at the top and
 * the text block at the bottom.
 */
@Composable
fun ScannerViewScaffold(
    title: String?,
    description: String?,
    scannerState: ScannerState,
    paddingValues: PaddingValues = PaddingValues(
        top = 120.dp,
        bottom = 90.dp
    ),
    verticalArrangement: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween,
    content: @Composable () -> Unit
) {

    Box(modifier = Modifier.fillMaxSize()) {
        // The viewfinder is only drawn once the state holds a surface request; until then the
        // gradient sits over an empty box.
        scannerState.surfaceRequest?.let { surfaceRequest ->
            CameraXViewfinder(
                surfaceRequest = surfaceRequest,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Placed after the viewfinder, so it darkens the preview beneath the DARK-theme text.
        Gradient()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = paddingValues),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content is the first child, so SpaceBetween puts it in the top slot.
            content()

            // When both are null the text block is skipped, leaving SpaceBetween only the content
            // to place.
            if (title != null || description != null) {
                Column(
                    modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                    verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title is always shown upper-cased.
                    title?.let {
                        Text(
                            text = title.uppercase(),
                            style = Tokens.typography.h5,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                            textAlign = TextAlign.Center,
                        )
                    }
                    description?.let {
                        Text(
                            text = description,
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }

}

/**
 * Full-screen vertical gradient from transparent at the top to opaque black at the bottom.
 */
@Composable
private fun Gradient() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color.Black)
                )
            )
    )
}
