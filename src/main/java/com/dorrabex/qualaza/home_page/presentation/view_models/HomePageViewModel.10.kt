package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetWorkerUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Sends remote commands to the current connected vehicle and requests a widget refresh after each
 * one. When there is no current vehicle, the command is skipped without any error.
 */
class HomePageViewModel(
    private val geolocationDataSource: GeolocationDataSource,
    private val vehicleStatusWidgetWorkerUtils: VehicleStatusWidgetWorkerUtils,
) : ViewModel() {
    private val _homePageScreenState: MutableStateFlow<HomePageScreenState> =
        MutableStateFlow(HomePageScreenState())

    fun flash(goToContactCenter: () -> Unit) {
        viewModelScope.launch {
            val currentPositionResult = geolocationDataSource.getCurrentPosition()
            if (currentPositionResult is Result.Success) {
                // This launches its own coroutine and returns at once, so the command below is
                // sent while the headlights image is showing. It happens only when a position was
                // obtained.
                updateVehicleImageWithHeadlights()

                getCurrentConnectedVehicle()?.flash(
                    position = currentPositionResult.data,
                    goToContactCenter = goToContactCenter
                )
            }

            // This runs whether or not a position was obtained or a current vehicle exists.
            launch {
                vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
            }
        }
    }

    // Shows the headlights image for a moment, then restores the previous image
    private fun updateVehicleImageWithHeadlights() {
        viewModelScope.launch {
            // Both URLs are read before the swap so the original image can be put back after the
            // delay.
            val vehicleImageUrl = _homePageScreenState.value.myDashboard.carImageUrl
            val vehicleImageWithHeadlights =
                _homePageScreenState.value.myDashboard.carImageUrlWithHeadlights

            _homePageScreenState.update(myDashboard = _homePageScreenState.value.myDashboard.copy(
                carImageUrl = vehicleImageWithHeadlights
            ))

            // This runs in viewModelScope, so if the ViewModel is cleared during these 2.5 s the
            // original image is not restored.
            delay(2500)

            _homePageScreenState.update(
                myDashboard = _homePageScreenState.value.myDashboard.copy(
                    carImageUrl = vehicleImageUrl
                )
            )
        }
    }

    fun honkAndFlash(goToContactCenter: () -> Unit) {
        viewModelScope.launch {
            val currentPositionResult = geolocationDataSource.getCurrentPosition()
            // Unlike flash, the headlights image is shown even when no position was obtained.
            updateVehicleImageWithHeadlights()
            if (currentPositionResult is Result.Success) {
                getCurrentConnectedVehicle()?.honkAndFlash(
                    position = currentPositionResult.data,
                    goToContactCenter = goToContactCenter
                )
            } else {
                // No position available: the command is sent with a zero position
                getCurrentConnectedVehicle()?.honkAndFlash(
                    position = LatLng(0.0, 0.0),
                    goToContactCenter = goToContactCenter
                )
            }

            launch {
                vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
            }
        }
    }

    fun checkIfPoiIsAvailable() {
        // This is null when there is no current vehicle.
        _homePageScreenState.update(
            isSearchPoiEnabled = getCurrentConnectedVehicle()?.isSearchPoiEnabled()
        )
    }

    fun startClima(targetTemperature: Float, goToContactCenter: () -> Unit) {
        // The widget refresh below is requested even when there is no current vehicle.
        getCurrentConnectedVehicle()?.startClima(targetTemperature, goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun stopClima(goToContactCenter: () -> Unit) {
        getCurrentConnectedVehicle()?.stopClima(goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun startRemoteHeating(
        minutesBeforeDeparting: Int,
        spin: String,
        onSuccess: (() -> Unit)? = null,
        goToContactCenter: () -> Unit
    ) {
        getCurrentConnectedVehicle()?.startRemoteHeating(minutesBeforeDeparting, spin, onSuccess, goToContactCenter)

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }

    fun toggleLockUnlock(spin: String, goToContactCenter: () -> Unit) {
        getCurrentConnectedVehicle()?.toggleLockUnlock(
            spinCode = spin,
            goToContactCenter = goToContactCenter
        )

        viewModelScope.launch {
            vehicleStatusWidgetWorkerUtils.triggerWidgetUpdateNowIfNeeded()
        }
    }
}
