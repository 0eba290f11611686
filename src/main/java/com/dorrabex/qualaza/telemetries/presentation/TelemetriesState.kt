/*
 * Holds the telemetry screen state; every field defaults to null or false, so an empty state needs
 * no arguments.
 */
package com.dorrabex.qualaza.telemetries.presentation

import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession

data class TelemetriesState(
    val telemetry: Telemetry? = null,
    val telemetrySession: TelemetrySession? = null,
    val currentLap: Int? = null,
    val isHuracan: Boolean = false
)
