/*
 * Holds two composable lambdas as object properties, created once so the same instances are reused
 * wherever they are passed. One draws the map marker icon for a cluster item; the other draws the
 * translated screen title in the dark-theme label colour.
 */
package com.dorrabex.qualaza.get_on_track.presentation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboClusterItem
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletons {

    /**
     * The cluster item argument is ignored, so every marker looks the same. An unspecified tint
     * keeps the drawable's own colours.
     */
    val markerIconLambda: @Composable (LamboClusterItem) -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_board_diary_marker
            ),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    val titleLambda: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("get_on_track_title"),
            style = Tokens.typography.body1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
    }
}
