/*
 * Loads the sessions of one telemetry from the repository into a single state flow that the screen
 * reads through the read-only state property. It also reads the length measurement preference and
 * lets the screen clear a session's new flag. Each call launches in viewModelScope. Both calls
 * change the held state through the update helper with named fields. lastFetchedTelemetry ties
 * repeated loads to the last load that succeeded.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_sessions_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TelemetriesSessionsScreenViewModel(
    private val telemetriesRepository: TelemetriesRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Set only after a successful load, so it stays unchanged after an error.
     */
    private var lastFetchedTelemetry: Telemetry? = null
    private val _state = MutableStateFlow(TelemetriesSessionsScreenState())
    val state = _state.asStateFlow()


    fun getTelemetrySessions(
        telemetry: Telemetry
    ) {
        // Skips the request when the telemetry equals the last one loaded successfully. A failed
        // load leaves the field unchanged, so the next call with the same telemetry tries again.
        if (lastFetchedTelemetry == telemetry) return
        viewModelScope.launch {
            // A null date, track name, driver name or vin is sent as an empty string, not as null.
            val result = telemetriesRepository.getTelemetrySessions(
                telemetry.date ?: "",
                telemetry.trackName ?: "",
                telemetry.driverName ?: "",
                telemetry.vin ?: "",
            )
            when(result) {
                is Result.Success -> {
                    lastFetchedTelemetry = telemetry
                    _state.update(
                        isLoading = false,
                        telemetrySessions = result.data
                    )
                }
                is Result.Error -> {
                    _state.update(
                        isLoading = false
                    )
                }
            }

            // Runs after the when on both success and error, so the measurement system is
            // refreshed even when the load fails.
            val measurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
            _state.update(
                lengthMeasurementSystem = measurementSystem
            )
        }
    }

    fun markTelemetrySessionAsSeen(id: String) {
        viewModelScope.launch {
            // Adds the id to the persisted string set before the in-memory list changes.
            preferencesManager.addToStringSet(
                key = "telemetry_session_new",
                value = id,
                moveToEndIfExists = false
            )
            // Only sessions whose id matches get isNew set to false. If no session matches, the
            // list keeps the same contents.
            val telemetrySessions = _state.value.telemetrySessions.map { session ->
                if (session.id == id) session.copy(isNew = false) else session
            }
            _state.update(telemetrySessions = telemetrySessions)
        }

    }

}
