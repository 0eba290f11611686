package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Part of the track details screen: the tips section, which shows the
 * circuit advice and vehicle setup entries when they are enabled.
 */
@Composable
private fun TipsDetails(
    showCircuitAdvices: Boolean,
    showVehicleSetup: Boolean,
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit
) {
    // The title sits inside this check, so when both entries are disabled the whole section,
    // header included, is left out rather than shown empty.
    if (showCircuitAdvices || showVehicleSetup)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The translated title is uppercased here with locale-invariant uppercase(), so
            // translations can stay in normal case.
            Text(
                text = TranslationProvider.translateString("track_detail_advices_title")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h6
            )
            SpacerP2()

            if (showCircuitAdvices) {
                // Keying remember on onInteraction keeps the same click lambda across
                // recompositions and creates a new one only when the callback changes.
                LamboQuickActionsList(
                    text = TranslationProvider.translateString("track_detail_circuit_advices"),
                    theme = ComponentTheme.LIGHT,
                    trailingContent = R.drawable.ic_arrow_right,
                    onClick = remember(onInteraction) {
                        { onInteraction(TrackDetailsScreenActions.Interaction.OnGoToCircuitAdvices) }
                    }
                )
                // Added whether or not the vehicle setup entry follows.
                SpacerP2()
            }

            if (showVehicleSetup) {
                LamboQuickActionsList(
                    text = TranslationProvider.translateString("track_detail_vehicle_setup"),
                    theme = ComponentTheme.LIGHT,
                    trailingContent = R.drawable.ic_arrow_right,
                    onClick = remember(onInteraction) {
                        { onInteraction(TrackDetailsScreenActions.Interaction.OnGoToVehicleSetup) }
                    }
                )
            }
        }
}
