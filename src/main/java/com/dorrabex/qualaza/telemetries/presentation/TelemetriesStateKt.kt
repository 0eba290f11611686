/*
 * Adds a merge-style update to the telemetry state flow, where only the supplied fields replace
 * their current values.
 */
@file:JvmName("TelemetriesStateKt")

package com.dorrabex.qualaza.telemetries.presentation

import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<TelemetriesState>.updateTelemetry(
    telemetry: Telemetry? = null,
    telemetrySession: TelemetrySession? = null,
    currentLap: Int? = null,
    isHuracan: Boolean? = null
) {
    // update repeats the copy if another writer changes the value between read and write, so
    // concurrent calls don't lose each other's fields.
    update {
        it.copy(
            telemetry = telemetry ?: it.telemetry,
            telemetrySession = telemetrySession ?: it.telemetrySession,
            currentLap = currentLap ?: it.currentLap,
            isHuracan = isHuracan ?: it.isHuracan
        )
    }
}
