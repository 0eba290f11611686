package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * CreateTrackEventViewModel handles the creation of a track event.
 *
 * @property getOnTrackRepository The repository for track event data.
 * @property telemetriesRepository The repository for telemetry data.
 * @property dashboardRepository The repository for dashboard data.
 */
class CreateTrackEventViewModel(
    val trackId: String,
    val getOnTrackRepository: GetOnTrackRepository,
    val telemetriesRepository: TelemetriesRepository,
    val dashboardRepository: DashboardRepository,
) : ViewModel() {

    /**
     * The VIN of the car.
     */
    private lateinit var vin: String

    /**
     * UI state flow for the CreateTrackEventScreen.
     */
    private val _uiState = MutableStateFlow(CreateTrackEventScreenState())
    val uiState: StateFlow<CreateTrackEventScreenState> = _uiState.asStateFlow()

    init {
        /**
         * Fetches the VIN of the car and the list of telemetries.
         */
        viewModelScope.launch {
            // first() takes one dashboard snapshot; later emissions are not observed.
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            // A missing VIN becomes an empty string, which is still passed to the request.
            vin = dashboardData?.vin ?: ""
            when (val result = telemetriesRepository.getTelemetries(vin, 100, 1)) {
                is Result.Success -> {
                    // On error the telemetries in the state stay as they were.
                    _uiState.update(telemetries = result.data)
                }

                is Result.Error -> {}
            }
        }

        /**
         * Fetches the details of the track.
         */
        viewModelScope.launch {
            // Fetches the dashboard again instead of reading vin, because the two launches run
            // concurrently and vin may not be assigned yet.
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            when (val result = getOnTrackRepository.getTrackDetails(dashboardData?.vin ?: "", trackId)) {
                is Result.Success -> {
                    // Only this success clears isLoading; the telemetry load and errors from
                    // either call leave it unchanged.
                    _uiState.update(trackDetail = result.data, isLoading = false)
                }

                is Result.Error -> {

                }
            }
        }
    }

    /**
     * Notifies the view model when a date is selected.
     *
     * @param date The selected date.
     */
    fun onDateSelected(date: String?) {
        _uiState.value = _uiState.value.copy(selectedDate = date)
    }

    /**
     * Notifies the view model when a driver is selected.
     *
     * @param driver The selected driver.
     */
    fun onDriverSelected(driver: String) = _uiState.update(selectedDriver = driver)

    /**
     * Notifies the view model when the record telemetry toggle is toggled.
     *
     * @param isChecked The new state of the record telemetry toggle.
     */
    fun onToggleRecordTelemetry(isChecked: Boolean) = _uiState.update(recordTelemetry = isChecked)

    /**
     * Creates a track event.
     *
     * If the creation is successful, the [showFeedback] state is set to true. If the
     * creation fails, the [showFeedback] state is set to false.
     */
    fun onCreateTrackEvent() {
        viewModelScope.launch {
            _uiState.update(isLoading = true)

            // Converts the dd_MM_yyyy selection to ISO; with no date selected, an empty string is
            // sent.
            val formattedDate = uiState.value.selectedDate
                ?.let { DateUtils.parse(it, DatePattern.dd_MM_yyyy) }
                ?.let { DateUtils.formatToIso(it) } ?: ""

            // Reads the lateinit vin set by the first init coroutine; if that coroutine has not
            // assigned it yet, the dashboard is fetched here instead.
            when (getOnTrackRepository.createTrackEvent(
                driver = Driver(uiState.value.selectedDriver ?: ""),
                reservationDate = formattedDate,
                trackId = trackId,
                telemetryRecord = uiState.value.recordTelemetry,
                vin = if (::vin.isInitialized) vin else dashboardRepository.getMyDashboardData().first()?.vin ?: ""
            )) {
                is Result.Success -> {
                    // isLoading is cleared on both outcomes, so the screen never stays in loading
                    // after a reply.
                    _uiState.update(isLoading = false, showFeedback = true)
                }

                is Result.Error -> {
                    _uiState.update(isLoading = false, showFeedback = false)
                }
            }
        }
    }
}
