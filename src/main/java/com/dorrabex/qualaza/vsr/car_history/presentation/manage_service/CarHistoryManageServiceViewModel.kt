/*
 * Drives a step-by-step flow for recording a car service entry. At construction, the init block
 * collects dashboard data and vehicle images together. It stores the VIN and writes image, colour,
 * model and the length-unit preference into the screen state. Each user input handler writes one
 * field through the state's update helper. onContinue simply advances the step, except on the two
 * detail steps: there it posts a timeline entry and advances only on success, or sends a one-shot
 * error event on failure.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.utils.combine
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.vsr.car_history.domain.repository.CarHistoryRepository

import java.util.Date

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

class CarHistoryManageServiceViewModel(
    savedStateHandle: SavedStateHandle,
    val dashboardRepository: DashboardRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val carHistoryRepository: CarHistoryRepository,
) : ViewModel() {

    /**
     * Reading the argument at construction means a missing "nodeId" throws IllegalStateException
     * when the ViewModel is created, not at submit time.
     */
    private val nodeId: String = savedStateHandle["nodeId"]
        ?: error("No nodeId provided")

    private val _uiState = MutableStateFlow(CarHistoryManageServiceScreenState())
    val uiState: StateFlow<CarHistoryManageServiceScreenState> = _uiState.asStateFlow()

    /**
     * A default Channel is rendezvous: send suspends until the screen receives. receiveAsFlow
     * hands each event to a single collector, so an error is not replayed the way state is.
     */
    private val _eventsChannel = Channel<CarHistoryManageServiceEvents>()
    val events: Flow<CarHistoryManageServiceEvents> = _eventsChannel.receiveAsFlow()

    /**
     * Holds the VIN from the latest dashboard emission and stays "" until the first one arrives.
     */
    private var vin: String = ""

    init {
        viewModelScope.launch {
            // collectLatest cancels work for an older pair if a newer dashboard or image emission
            // arrives first.
            dashboardRepository.getMyDashboardData().combine(
                dashboardRepository.getVehicleImages()
            ).collectLatest { (myDashboardData, vehicleImages) ->
                vin = myDashboardData?.vin.orEmpty()
                // Read inside the collector, so the preference is fetched again on every combined
                // emission.
                val metricUnit = userPreferencesRepository.getLengthMeasurementSystemPreference()
                _uiState.update(
                    carImage = vehicleImages?.externSide,
                    colorHex = myDashboardData?.colorHex,
                    carModel = myDashboardData?.modelType,
                    metric = metricUnit
                )
            }
        }
    }

    fun onContinue() {
        // The coroutine below works from this snapshot, so edits made while the request is in
        // flight are not sent.
        val currentState = _uiState.value
        when (currentState.currentStep) {
            CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS,
            CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS -> {
                _uiState.update(isLoading = true)
                viewModelScope.launch {
                    // A date stored in day-month-year form is rewritten in year-month-day form
                    // before sending.
                    val dateOfService = currentState.serviceDate
                    // Falls back to today when no valid service date is set
                    val dateToSend = dateOfService
                        ?.let { DateUtils.parse(it, DatePattern.dd_MM_yyyy) }
                        ?.let { date ->
                            DateUtils.format(date, DatePattern.yyyy_MM_dd)
                        }
                        ?: DateUtils.format(Date(), DatePattern.yyyy_MM_dd)
                    val isOfficialService =
                        currentState.serviceType == CarHistoryManageServiceType.Official
                    // Null when no dealer has been chosen, and passed through as null.
                    val dealerId = currentState.dealer?.id
                    // Spaces are stripped before parsing, so "12 345" becomes 12345. Empty or
                    // non-numeric text such as "12,345" gives null and is sent as 0.
                    val odometerReading = currentState.odometerReading?.replace(" ", "")
                        ?.toIntOrNull() ?: 0
                    val metrics = currentState.metricUnit
                    when (carHistoryRepository.postCarHistoryTimeline(
                        vin = vin,
                        nodeId = nodeId,
                        date = dateToSend,
                        performedAtLamborghiniDealer = isOfficialService,
                        dealerId = dealerId,
                        mileage = odometerReading,
                        mileageUnit = metrics
                    )) {

                        is Result.Error -> {
                            // Loading is cleared before the event is sent, because send may
                            // suspend until the screen collects it.
                            _uiState.update(isLoading = false)
                            _eventsChannel.send(CarHistoryManageServiceEvents.OnApiError)
                        }

                        is Result.Success -> {
                            _uiState.goNextStep()
                        }
                    }
                }
            }

            else -> {
                // Steps other than the two detail steps advance with no network call.
                _uiState.goNextStep()
            }
        }
    }

    fun onBack() {
        _uiState.goPreviousStep()
    }

    fun onSelectServiceType(serviceType: CarHistoryManageServiceType) {
        _uiState.update(
            serviceType = serviceType
        )
    }

    fun onDealerSelected(dealer: DealerDetails) {
        _uiState.update(
            dealer = dealer
        )
    }

    fun onMetricSelected(metric: MeasurementSystem) {
        _uiState.update(
            metric = metric
        )
    }

    fun onOdometerReadingUpdated(odometerReading: String) {
        _uiState.update(
            odometerReading = odometerReading
        )
    }

    /**
     * A null date clears the selection; onContinue then sends today's date instead.
     */
    fun onServiceDateSelected(date: String?) {
        _uiState.update(
            serviceDate = date
        )
    }
}
