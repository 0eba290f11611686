/*
 * Defines the closed set of telemetries-screen actions, split into user Interaction events and
 * Navigation events, so a when over either sealed level can be exhaustive.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import com.dorrabex.qualaza.telemetries.domain.models.Telemetry

sealed interface TelemetriesScreenActions {
    sealed interface Interaction : TelemetriesScreenActions {
        data class OnTelemetryClick(
            val telemetry: Telemetry,
        ) : Interaction

        data object OnBack : Interaction

        data object OnSettingsClick : Interaction

        data object OnLoadMoreTelemetries : Interaction

        data object OnMainFilterClick : Interaction

        data object OnRaceTrackFilterClick : Interaction
    }

    /**
     * OnBack and OnTelemetryClick here are separate types from the Interaction ones with the same
     * names; this OnTelemetryClick carries no Telemetry.
     */
    sealed interface Navigation : TelemetriesScreenActions {
        data object OnBack : Navigation

        data object OnVideoEditClick : Navigation

        data object OnTelemetryClick : Navigation
    }
}
