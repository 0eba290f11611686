/*
 * Gives the recharge screen the vehicle's VSR, remote battery and routines states as flows, and
 * forwards a start-charging request to the connected vehicle.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState

import kotlinx.coroutines.flow.StateFlow

class RechargeBatteryViewModel(
    private val connectivityRepository: ConnectivityRepository
) : ViewModel() {

    /**
     * This is a getter, so each access reads the repository flow's value at that moment and may
     * return null.
     */
    val currentConnectedVehicle: ConnectedVehicle? get() = connectivityRepository
        .connectedVehicleStateFlow.value

    /**
     * Each of the three flows comes from getServiceState on the repository's vehicle flow. It is
     * given viewModelScope, so the flows are tied to this view model's lifetime, and a freshly
     * built default state for its service type.
     */
    val vsrState: StateFlow<VsrServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.VSR,
        VsrServiceState()
    )

    val remoteBatteryServiceState: StateFlow<RemoteBatteryServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.REMOTE_BATTERY,
        RemoteBatteryServiceState()
    )

    val routinesServiceState: StateFlow<RoutinesServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.ROUTINES,
        RoutinesServiceState()
    )

    /**
     * Reads the vehicle at call time. It returns null and does nothing when none is connected,
     * otherwise it returns what startCharging returns, and passes goToContactCenter on unchanged.
     */
    fun startCharging(goToContactCenter: () -> Unit): Unit? =
        currentConnectedVehicle?.startCharging(goToContactCenter)
}
