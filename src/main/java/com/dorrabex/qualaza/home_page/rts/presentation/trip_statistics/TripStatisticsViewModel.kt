/*
 * Backs the trip statistics screen by turning UI events into calls that rewrite a private
 * MutableStateFlow of TripStatisticsState, which is exposed read-only as tripStatisticsState. The
 * vehicle is read from the connectivity repository on each access, and rtsState follows that
 * vehicle's RTS service. The length unit is loaded from user preferences in a coroutine at
 * creation, and again whenever updateMeasurementSystem is called.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.TripStatisticsTab
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.remotetripstatistics.TripType

class TripStatisticsViewModel(
    private val connectivityRepository: ConnectivityRepository,
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {
    private val _tripStatisticsState: MutableStateFlow<TripStatisticsState> = MutableStateFlow(TripStatisticsState())
    val tripStatisticsState: StateFlow<TripStatisticsState> = _tripStatisticsState

    /**
     * This is read from the repository on every access, so it gives the vehicle connected at that
     * moment and may be null.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * It is derived through getServiceState for the RTS service type inside viewModelScope, with
     * RtsServiceState() supplied as the default.
     */
    val rtsState: StateFlow<RtsServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.RTS,
        RtsServiceState()
    )

    /**
     * Until this coroutine finishes reading the preference, the state keeps the INTERNATIONAL
     * default.
     */
    init {
        updateMeasurementSystem()
    }

    fun setSelectedTab(tab: TripStatisticsTab) = _tripStatisticsState.update(selectedTab = tab)
    fun setSelectedInfo(info: RtsSelectedInfo) = _tripStatisticsState.update(selectedInfo = info)

    /**
     * Because the shared update ignores nulls, passing null keeps the current interval filter
     * instead of clearing it.
     */
    fun onIntervalFilterDateSelected(intervalDateFilter: LocalDate?) =
        _tripStatisticsState.update(intervalDateFilter = intervalDateFilter)

    /**
     * For example, with day D selected, choosing D again clears the filter, choosing day E
     * replaces it, and passing null leaves D in place.
     */
    fun onSingleFilterDateSelected(singleDateFilter: LocalDate?) {
        // Selecting the already selected date clears the filter.
        if (
            singleDateFilter != null &&
            _tripStatisticsState.value.singleDateFilter != null &&
            singleDateFilter == _tripStatisticsState.value.singleDateFilter
        ) {
            _tripStatisticsState.resetSingleDataFilter()
            return
        }
        _tripStatisticsState.update(singleDateFilter = singleDateFilter)
    }

    fun resetTrip(tripType: TripType, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // With no connected vehicle nothing is called, so neither onSuccess nor onError runs.
        currentConnectedVehicle?.resetTrip(
            tripType = tripType,
            onError = { error -> onError(error?.description ?: "") },
            onSuccess = onSuccess
        )
    }

    /**
     * This can be called again after creation to re-read a changed preference into the state.
     */
    fun updateMeasurementSystem() {
        viewModelScope.launch {
            val system = userPreferencesRepository.getLengthMeasurementSystemPreference()
            _tripStatisticsState.update(lengthMeasurementSystem = system)
        }
    }
}
