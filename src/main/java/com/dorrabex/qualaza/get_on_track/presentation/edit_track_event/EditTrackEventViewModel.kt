/*
 * Backs a screen that edits one track event, identified by the event and track ids passed to the
 * constructor, exposing everything it shows through one state flow. At creation, two independent
 * coroutines load data: one reads the dashboard's vin and then the telemetries, the other loads
 * the track details and the event. The screen's driver, date and telemetry choices are written
 * into the state. Saving merges those choices with the loaded event and sends the update, while
 * deleting removes the event and reports back through a callback.
 */
package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EditTrackEventViewModel(
    val trackId: String,
    val eventId: String,
    val getOnTrackRepository: GetOnTrackRepository,
    val telemetriesRepository: TelemetriesRepository,
    val dashboardRepository: DashboardRepository
) : ViewModel() {

   /**
    * The single source of screen state; every handler writes here, and onSave reads its selections
    * back at the moment it runs.
    */
   private val _uiState = MutableStateFlow(EditTrackEventScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set only by the first init coroutine after the dashboard emits; onSave reads it, and fetches
     * the dashboard itself when saving before that assignment.
     */
    private lateinit var vin: String

    init {
        // Assigns vin before requesting telemetries, so a dashboard with no data or no vin sends
        // an empty string.
        viewModelScope.launch {
            dashboardRepository.getMyDashboardData()
                .first()
                .let { vin = it?.vin ?: "" }

            // A failed result leaves telemetries untouched; no error is surfaced.
            telemetriesRepository.getTelemetries(vin, 100, 1).let { result ->
                if (result is Result.Success) {
                    _uiState.update(telemetries = result.data)
                }
            }
        }

        // Fetches its own vin instead of waiting for the first coroutine. isLoading is cleared
        // only when both the details and the event requests succeed.
        viewModelScope.launch {
            val vin = dashboardRepository.getMyDashboardData().first()?.vin
            val trackDetailsResult = getOnTrackRepository.getTrackDetails(vin ?: "", trackId)
            if (trackDetailsResult is Result.Success) {
                getOnTrackRepository.getTrackEvent(eventId).let { result ->
                    if (result is Result.Success) {
                        _uiState.update(trackDetail = trackDetailsResult.data, isLoading = false, trackEvent = result.data)
                    }
                }
            }
        }
    }

    fun onDriverSelected(driver: String) {
        _uiState.update(selectedDriver = driver)
    }

    fun onDateSelected(date: String?) {
        // Assigns directly, so a null date clears an earlier choice and onSave then falls back to
        // the saved reservation date.
        _uiState.value = _uiState.value.copy(selectedDate = date)
    }

    fun onToggleRecordTelemetry(isChecked: Boolean) {
        _uiState.update(recordTelemetry = isChecked)
    }

    fun onSave() {
        viewModelScope.launch {
            _uiState.update(isLoading = true)

            // Without a new date or driver the event's saved one is sent, as the screen shows it.
            val analyzedDate = _uiState.value.selectedDate
                ?.let { DateUtils.parse(it, DatePattern.dd_MM_yyyy) }
                ?.let { DateUtils.formatToIso(it) }
                ?: _uiState.value.trackEvent?.reservationDate ?: ""

            // If the first init coroutine has not assigned vin yet, the dashboard is queried again
            // here. For example, a save made before init finishes still sends the current vin, and
            // an empty string when there is none.
            val result = getOnTrackRepository.updateTrackEvent(
                eventId = eventId,
                driver = Driver(
                    name = _uiState.value.selectedDriver ?: _uiState.value.trackEvent?.driver?.name ?: ""
                ),
                reservationDate = analyzedDate,
                trackId = trackId,
                telemetryRecord = _uiState.value.recordTelemetry,
                vin = if (::vin.isInitialized) vin else dashboardRepository.getMyDashboardData().first()?.vin ?: "",
            )

            // showFeedback becomes true only on success; a failure just ends loading.
            if (result is Result.Success) {
                _uiState.update(isLoading = false, showFeedback = true)
            } else {
                _uiState.update(isLoading = false)
            }
        }
    }

    /**
     * onDeleted runs only after a successful delete; on failure the screen stays put with loading
     * and feedback cleared.
     */
    fun onDelete(onDeleted: () -> Unit) {
        viewModelScope.launch {
            _uiState.update(isLoading = true)
            val result = getOnTrackRepository.deleteTrackEvent(eventId)
            if (result is Result.Success) {
                _uiState.update(isLoading = false, showFeedback = false)
                onDeleted()
            } else {
                _uiState.update(isLoading = false, showFeedback = false)
            }
        }
    }
}
