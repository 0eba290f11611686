/*
 * Defines the actions the telemetry sessions screen can emit, split into data-carrying
 * interactions and data-free navigation signals, so a handler can branch exhaustively on the two
 * sealed groups.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession

sealed interface TelemetriesSessionsScreenActions {
    sealed interface Interaction : TelemetriesSessionsScreenActions {
        data class OnTelemetrySessionClickClick(
            val telemetrySession: TelemetrySession,
            val currentLap: Int,
        ) : Interaction
    }

    sealed interface Navigation : TelemetriesSessionsScreenActions {
        data object OnBack : Navigation
        data object OnTelemetrySessionClick : Navigation
    }
}
