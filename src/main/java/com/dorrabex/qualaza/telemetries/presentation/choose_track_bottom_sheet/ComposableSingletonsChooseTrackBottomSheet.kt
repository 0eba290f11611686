/*
 * Keeps two composable lambdas as fields of a single object, so each lambda is built once and the
 * same instance is reused wherever it is referenced.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsChooseTrackBottomSheet {
    /**
     * Draws the close icon with its tint taken from the LIGHT component theme's label2 colour,
     * whatever theme surrounds it.
     */
    val `lambda$-1130322965` =
        @Composable {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            )
        }
    /**
     * Renders the bottom sheet with a default-constructed ChooseTrackState; the empty handler
     * discards every interaction.
     */
    val `lambda$1402361149` =
        @Composable {
            ChooseTrackBottomSheet(
                state = ChooseTrackState(),
                onInteraction = {},
            )
        }
}
