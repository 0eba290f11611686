/*
 * Keeps the inspect screen's state in one state flow. The init block wires several sources into
 * it: dashboard data and vehicle images, the length-unit preference, after-sales opportunities,
 * the POI capability, and a last-update message refreshed by a stored-date observer and a
 * one-minute ticker. Each source changes only its own fields, so they can arrive in any order.
 * Location, address and distance are filled only when the screen calls the matching methods.
 * Connectivity and service-state flows are exposed as read-only properties built on
 * viewModelScope.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.contact_and_help.domain.repository.OpportunitiesRepository
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.vsr.inspect.domain.toCampaignRecallWarnings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import technology.cariad.cat.mbb.common.Coordinate

/**
 * Property initializers up to the init block run in textual order, so the state flow and
 * service-state flows exist before init starts any collection.
 */
class InspectViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    private val preferencesManager: PreferencesManager,
    private val opportunitiesRepository: OpportunitiesRepository,
    connectivityObserver: ConnectivityObserver,
) : ViewModel() {

    /**
     * Starts from a default InspectScreenState. All writes go through the update calls below, each
     * naming only the fields it changes.
     */
    private val _inspectScreenState: MutableStateFlow<InspectScreenState> =
        MutableStateFlow(value = InspectScreenState())
    val inspectScreenState: StateFlow<InspectScreenState> = _inspectScreenState.asStateFlow()

    /**
     * The ticker coroutine; handleLastUpdateStatus checks it so that only one ticker runs.
     */
    private var lastUpdateIntervalJob: Job? = null
    /**
     * Handle for the preference observer on the last-update date; cancelled on replacement and in
     * onCleared.
     */
    private var lastDateObserverCancellable: Cancellable? = null

    /**
     * Reads the current snapshot only, so callers see null when no vehicle is connected and get no
     * later changes.
     */
    fun getCurrentConnectedVehicle() = connectivityRepository.connectedVehicleStateFlow.value

    private fun collectAfterSalesOpportunities() {
        // The fetch runs in its own coroutine, so the observation below starts at once instead of
        // waiting for the network.
        viewModelScope.launch {
            opportunitiesRepository.fetchOpportunities()
        }
        opportunitiesRepository.getOpportunities()
            .onEach { opportunities ->
                val afterSalesOpportunities =
                    opportunities.filter { it.businessLine == "AFTER SALES" }
                val currentState = _inspectScreenState.value
                // A non-empty list always replaces the state. An empty list only clears the
                // loading flag if it is still set; otherwise the earlier list stays. Example: []
                // while loading gives an empty list with loading false, but a later [] leaves a
                // shown list untouched.
                when {
                    afterSalesOpportunities.isNotEmpty() -> {
                        _inspectScreenState.update(
                            afterSalesOpportunities = afterSalesOpportunities,
                            isAfterSalesLoading = false,
                        )
                    }

                    currentState.isAfterSalesLoading -> {
                        _inspectScreenState.update(
                            afterSalesOpportunities = emptyList(),
                            isAfterSalesLoading = false,
                        )
                    }
                }
            }
            .launchIn(scope = viewModelScope)
    }

    val isInternetAvailable =
        connectivityObserver.observeInternetConnectionStatusIn(viewModelScope)

    val carFinderServiceState = connectivityRepository
        .connectedVehicleStateFlow
        .getServiceState(
            viewModelScope,
            ConnectedServiceType.CAR_FINDER,
            CarFinderServiceState()
        )

    val vsrServiceState = connectivityRepository
        .connectedVehicleStateFlow
        .getServiceState(
            viewModelScope,
            ConnectedServiceType.VSR,
            VsrServiceState()
        )

    init {
        // Order matters only for the first values shown. Each call launches or registers its own
        // work and returns without waiting.
        updateMeasurementSystem()
        collectDashboardData()
        handleLastUpdateStatus()
        checkIfPoiIsAvailable()
        collectAfterSalesOpportunities()
    }

    fun collectDashboardData() {
        viewModelScope.launch {
            // Null emissions are dropped, so the screen keeps its last dashboard until a real one
            // arrives.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest { dashboard ->
                _inspectScreenState.update(
                    carFamilyImageUrl = dashboard.carFamilyImageUrl,
                    colorHex = dashboard.colorHex,
                    carModel = dashboard.modelType,
                    campaignRecallWarnings = dashboard.lastTimelineActivities?.toCampaignRecallWarnings()
                        ?: emptyMap(),
                    modelTypeName = dashboard.modelTypeName,
                    isVehiclePaired = getCurrentConnectedVehicle()
                        ?.isPaired == true && (dashboard.connectivityTCAccepted ?: true),
                )
            }
        }
        // Images are collected apart from the dashboard, so either can update without the other.
        dashboardRepository.getVehicleImages().filterNotNull().onEach {
            _inspectScreenState.update(
                vehicleImage = it.externSide,
                vehicleExternTop = it.externTop
            )
        }.launchIn(viewModelScope)
    }

    fun updateMeasurementSystem() {
        viewModelScope.launch {
            val lengthMeasurementSystem =
                userPreferencesRepository.getLengthMeasurementSystemPreference()
            _inspectScreenState.update(
                lengthMeasurementSystem = lengthMeasurementSystem
            )
        }
    }

    /**
     * The refreshing flag stays set until the VSR refresh and the opportunity fetch return, then
     * for 250 ms more. With no connected vehicle, only opportunities are refreshed.
     */
    fun refresh() {
        viewModelScope.launch {
            _inspectScreenState.update(isRefreshing = true)
            getCurrentConnectedVehicle()?.refreshService(ConnectedServiceType.VSR)
            opportunitiesRepository.fetchOpportunities()
            delay(250)
            _inspectScreenState.update(isRefreshing = false)
        }
    }

    fun checkIfPoiIsAvailable() {
        // A one-time check at call time; with no vehicle the field becomes null rather than false.
        val currentConnectedVehicle = getCurrentConnectedVehicle()
        _inspectScreenState.update(
            isSearchPoiAvailable = currentConnectedVehicle?.isSearchPoiEnabled()
        )
    }

    // LOCATION

    fun checkIfLocationIsAvailable() = geolocationDataSource.isLocationEnabled()

    fun getEnablingLocationIntent() = geolocationDataSource.enableLocation()

    /**
     * A success replaces the address, and a success with null data sets it to null. An error keeps
     * whatever address was shown before.
     */
    suspend fun getAddressFromCoordinates(coordinate: Coordinate) {
        geolocationDataSource.getAddressFromPosition(
            coordinate.toLatLng()
        ).run {
            when (this) {
                is Result.Success -> {
                    _inspectScreenState.update(
                        vehicleAddress = data?.completeFormattedAddress
                    )
                }

                is Result.Error -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * On success the current device position is measured against the vehicle coordinate. On error
     * the old distance stays.
     */
    suspend fun getDistanceFromCoordinates(coordinate: Coordinate) {
        geolocationDataSource.getCurrentPosition().run {
            when (this) {
                is Result.Success -> {
                    val position = this.data
                    val distance = with(geolocationDataSource) {
                        position.getDistanceFrom(coordinate.toLatLng())
                    }
                    _inspectScreenState.update(
                        vehicleDistance = distance
                    )
                }

                is Result.Error -> {
                    // Do nothing
                }
            }
        }
    }

    // LAST UPDATE

    fun handleLastUpdateStatus() {
        // The old observer is cancelled first, so repeated calls never leave two observers writing
        // the message.
        lastDateObserverCancellable?.cancel()
        lastDateObserverCancellable =
            preferencesManager.observeString(lastUpdateMessageUtils.lastUpdateDateKey) {
                setLastUpdateMessage(it)
            }
        // Only one minute-ticker may run. Repeated calls replace the preference observer but
        // return here when the loop is still active.
        val isRunning = lastUpdateIntervalJob?.isActive ?: false
        if (isRunning) {
            return
        }
        // Every 60,000 ms the message is rebuilt with no stored string, so elapsed-time wording
        // can advance. The loop ends when viewModelScope is cancelled.
        lastUpdateIntervalJob = viewModelScope.launch {
            while (this.isActive) {
                setLastUpdateMessage()
                delay(60 * 1000)
            }
        }
    }

    fun setLastUpdateMessage(lastUpdateString: String? = null) {
        viewModelScope.launch {
            // Blank input is treated like null. Example: "  " and "" both reach the message
            // builder as null.
            val lastUpdateDate = if (lastUpdateString.isNullOrBlank()) {
                null
            } else {
                lastUpdateString
            }

            val lastUpdateMessage = lastUpdateMessageUtils.getLastUpdateMessage(
                lastUpdateString = lastUpdateDate
            )
            _inspectScreenState.update(lastUpdateMessage = lastUpdateMessage)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the preference observer needs manual cancelling; the ticker and other launched work
        // end with viewModelScope.
        lastDateObserverCancellable?.cancel()
    }
}
