package com.dorrabex.qualaza.home_page.presentation.view_models

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.utils.isExpired
import com.dorrabex.qualaza.connectivity.utils.isExpiring
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.states.updatePlate
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val vehicleStatusWidgetWorkerUtils: VehicleStatusWidgetWorkerUtils,
    private val appScope: CoroutineScope,
) : ViewModel() {

    private var lastDateObserverCancellable: Cancellable? = null
    private var lastUpdateIntervalJob: Job? = null

    /**
     * A default Channel() is rendezvous, so send suspends until the screen collects, and each
     * event is delivered to one collector only.
     */
    private val _eventsChannel = Channel<DashboardEvents>()
    private val _homePageScreenState: MutableStateFlow<HomePageScreenState> = MutableStateFlow(
        HomePageScreenState()
    )

    /**
     * Stop remote heating.
     */
    fun stopRemoteHeating(onSuccess: (() -> Unit)?, goToContactCenter: () -> Unit) {
        // With no connected vehicle the stop call is skipped, but the widget refresh below is
        // still launched.
        getCurrentConnectedVehicle()?.stopRemoteHeating(
            onSuccess = onSuccess,
            goToContactCenter = goToContactCenter
        )
        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    /**
     * Update the license plate.
     */
    fun updateLicensePlate(licensePlate: String) {
        // Update the UI as soon as possible, then refresh data asynchronously
        _homePageScreenState.updatePlate(licensePlate)
        // Launched in appScope rather than viewModelScope, so the dashboard refresh still
        // completes if this ViewModel is cleared first.
        appScope.launch {
            dashboardRepository.fetchMyDashboardData()
        }
    }

    /**
     * Sets accepted vehicle terms and privacy
     */
    fun setAcceptedVehicleTermsAndPrivacy() {
        // The prompt is hidden before the request runs. The Error branch does not restore it, so
        // it stays hidden even if the request fails.
        _homePageScreenState.update(
            showEnhancedVehicleDataCollection = false
        )
        viewModelScope.launch {
            val result = dashboardRepository.changeVehicleInfo(
                _homePageScreenState.value.myDashboard.vin ?: "",
                UpdateVehicleInfoRequestBody(
                    hasAcceptedDataPrivacyTermsVersion = true
                )
            )
            when (result) {
                is Result.Error -> {
                    // failure leaves the state unchanged
                }

                is Result.Success -> {
                    _homePageScreenState.update(
                        showEnhancedVehicleDataCollection = false
                    )
                }
            }
        }
    }

    fun onShowRechargeBatteryTopSheet() {
        _homePageScreenState.update(
            showRechargeBatteryTopSheet = true,
        )
    }

    fun onDismissRechargeBatteryTopSheet() {
        _homePageScreenState.update(
            showRechargeBatteryTopSheet = false,
        )
    }

    fun onDismissMemoryRecordingTopSheet() {
        _homePageScreenState.update(
            showMemoryRecordTopSheet = false,
        )
    }

    fun onShowMemoryRecordingTopSheet() {
        _homePageScreenState.update(
            showMemoryRecordTopSheet = true,
        )
    }

    private fun formatHms(ms: Long): String {
        // Sub-second remainder is dropped. For example, 3_725_000 ms gives t = 3725, then h = 1, m
        // = 2, s = 5, so the result is "01:02:05". Hours are not wrapped at 24.
        val t = ms / 1000               // totale Sekunden
        val h = t / 3600
        val m = (t % 3600) / 60
        val s = t % 60
        return "%02d:%02d:%02d".format(h, m, s)
    }

    override fun onCleared() {
        super.onCleared()
        // Both fields may still be null if nothing was started. Cancelling here stops the
        // observers from outliving the ViewModel.
        lastDateObserverCancellable?.cancel()
        lastUpdateIntervalJob?.cancel()
    }

    /**
     * Sends a navigation event to the car finder if location is enabled.
     * Otherwise sends a navigation event to the location settings.
     */
    fun checkIfLocationIsAvailable() {
        viewModelScope.launch {
            if (geolocationDataSource.isLocationEnabled()) {
                _eventsChannel.send(DashboardEvents.OnGoToCarFinder)
            } else {
                _eventsChannel.send(DashboardEvents.OnGoToLocationSettings)
            }
        }
    }

    /**
     * Return intent for enabling location for UI
     *
     * @return intent for enabling location
     */
    fun getEnablingLocationIntent(): Intent = geolocationDataSource.enableLocation()

    fun getServices() {
        viewModelScope.launch {
            val services =
                connectivityRepository.connectedVehicleStateFlow.value?.operationListServices?.filter {
                    // only services that have a translation are kept
                    TranslationProvider.translateString(it.id.rawValue) != it.id.rawValue
                }
            // When no vehicle is connected, services is null, so both lists are set to null rather
            // than empty.
            _homePageScreenState.update(
                serviceExpired = services?.filter { service -> service.isExpired() },
                serviceExpiring = services?.filter { service -> service.isExpiring() }
            )
            // The pairing code is read from the flow again here, so it can reflect a newer vehicle
            // value than the service lists above.
            _homePageScreenState.update(
                pairingCode = connectivityRepository.connectedVehicleStateFlow.value?.getPairingCode()
            )
        }
    }

    private fun fetchPicklists(): Job = viewModelScope.launch {
        dashboardRepository.fetchPicklists()
    }
}
