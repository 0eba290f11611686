/*
 * Holds the sessions screen's immutable UI state and a partial-update helper on its
 * MutableStateFlow, where callers pass only the fields that change and every other field keeps its
 * current value.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class TelemetriesSessionsScreenState(
    val isLoading: Boolean = true,
    val telemetrySessions: List<TelemetrySession> = emptyList(),
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
)

/**
 * A null argument means keep the current value, e.g. update(isLoading = false) changes only
 * isLoading.
 */
fun MutableStateFlow<TelemetriesSessionsScreenState>.update(
    isLoading: Boolean? = null,
    telemetrySessions: List<TelemetrySession>? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
) {
    /**
     * The library update retries the copy against the latest value, so concurrent partial updates
     * are not lost.
     */
    update { state ->
        state.copy(
            isLoading = isLoading ?: state.isLoading,
            telemetrySessions = telemetrySessions ?: state.telemetrySessions,
            lengthMeasurementSystem = lengthMeasurementSystem ?: state.lengthMeasurementSystem,
        )
    }
}
