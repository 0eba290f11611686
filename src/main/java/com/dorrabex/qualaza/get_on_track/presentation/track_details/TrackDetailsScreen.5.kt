package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.get_on_track.presentation.composables.convertToMeasurementSystem
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

// Circuit info section: the track length in the chosen measurement system and its number of turns.
@Composable
private fun CircuitDetails(
    uiState: TrackDetailsScreenState
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerP2()
        // The translated label is uppercased here at display time, so the translation itself stays
        // in its normal case.
        Text(
            text = TranslationProvider.translateString("track_detail_circuit_info").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            style = Tokens.typography.h6
        )
        SpacerP2()
        // Both items take weight 1f, so distance and turns split the row width equally around the
        // spacer.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Locale.ROOT keeps the decimal point a '.' whatever the device locale, and "%.2f"
            // rounds to two places, so a converted 5.7934 shows as "5.79" followed by the distance
            // unit for the same measurement system. With no trackDetail loaded the value is left
            // blank.
            ListItemText(
                modifier = Modifier.weight(1f),
                header = TranslationProvider.translateString("track_detail_distance"),
                description = uiState.trackDetail
                    ?.let {
                        "${
                            String.Companion.format(
                                Locale.ROOT,
                                "%.2f",
                                convertToMeasurementSystem(
                                    it.length,
                                    uiState.measurementSystem
                                )
                            )
                        } ${units(uiState.measurementSystem).distance}"
                    } ?: "",
                componentTheme = ComponentTheme.LIGHT,
                colors = LamboTagsColors(
                    background = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base8,
                    text = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                ),
            )
            SpacerP1()
            // Turns are shown as a plain integer, and as an empty string while trackDetail or
            // turns is null.
            ListItemText(
                modifier = Modifier.weight(1f),
                header = TranslationProvider
                    .translateString("track_detail_turns"),
                description = uiState.trackDetail?.turns?.toString() ?: "",
                componentTheme = ComponentTheme.LIGHT,
                colors = LamboTagsColors(
                    background = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base8,
                    text = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                ),
            )
        }
        SpacerP2()
    }
}
