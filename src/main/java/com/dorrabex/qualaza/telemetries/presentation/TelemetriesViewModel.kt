/*
 * Keeps the telemetry screen state in a view model and exposes it read-only; each method forwards
 * to the updateTelemetry extension, changing only the fields it passes.
 */
package com.dorrabex.qualaza.telemetries.presentation

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TelemetriesViewModel : ViewModel() {
    private val _state = MutableStateFlow(TelemetriesState())
    /**
     * Observers read from this read-only view, while writes go only through _state.
     */
    val state: StateFlow<TelemetriesState> = _state.asStateFlow()

    fun updateTelemetry(telemetry: Telemetry) {
        _state.updateTelemetry(telemetry = telemetry)
    }

    /**
     * Sets the flag rather than reading it; false is stored too, because only null is ignored.
     */
    fun isHuracan(value: Boolean) {
        _state.updateTelemetry(isHuracan = value)
    }

    /**
     * Session and lap go into one update, so observers never see a new session paired with the old
     * lap.
     */
    fun updateTelemetrySession(telemetrySession: TelemetrySession, currentLap: Int) {
        _state.updateTelemetry(
            telemetrySession = telemetrySession,
            currentLap = currentLap
        )
    }
}
