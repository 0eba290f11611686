/*
 * Turns actions on the routines screen into clima and battery routine requests for the vehicle the
 * repository currently holds, and exposes the routines, VSR and remote battery states as flows.
 * Each action reads the vehicle at call time and does nothing when none is connected. The toggle
 * methods flip a flag based on a current value the caller supplies, while the set methods always
 * send the routine as programmed. Every request passes goToContactCenter to the vehicle unchanged.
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
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutineCreationRequestData
import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.connectivity.services.routines.ClimaRoutineCreationRequestData
import com.dorrabex.qualaza.connectivity.services.routines.RoutinePosition
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency

import java.util.Date

import kotlinx.coroutines.flow.StateFlow

class RoutinesViewModel(
    val connectivityRepository: ConnectivityRepository
) : ViewModel() {

    val currentConnectedVehicle: ConnectedVehicle? get() = connectivityRepository
        .connectedVehicleStateFlow.value

    /**
     * Like the other two flows, this one comes from the vehicle flow through getServiceState. It
     * uses viewModelScope and a new default state for its service type.
     */
    val routinesServiceState: StateFlow<RoutinesServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.ROUTINES,
        RoutinesServiceState()
    )

    val vsrServiceState: StateFlow<VsrServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.VSR,
        VsrServiceState()
    )

    val remoteBatteryState: StateFlow<RemoteBatteryServiceState> = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope,
        ConnectedServiceType.REMOTE_BATTERY,
        RemoteBatteryServiceState()
    )

    /**
     * Flips the programmed state: passing currentlyActive true sends isProgrammed false. The date
     * and defrost flag are sent as given, so the caller must pass the routine's current values to
     * keep them.
     */
    fun toggleClimaRoutine(
        position: RoutinePosition,
        currentlyActive: Boolean,
        date: Date,
        defrostWindows: Boolean,
        goToContactCenter: () -> Unit
    ) {
        currentConnectedVehicle?.setClimaRoutine(
            position = position,
            requestData = ClimaRoutineCreationRequestData(
                departureDate = date,
                isProgrammed = !currentlyActive,
                defrostEnabled = defrostWindows
            ),
            goToContactCenter = goToContactCenter
        )
    }

    /**
     * Programs the routine at this position with the given date and defrost flag, whatever its
     * current state.
     */
    fun setClimaRoutine(
        position: RoutinePosition,
        date: Date,
        defrostWindows: Boolean,
        goToContactCenter: () -> Unit
    ) {
        currentConnectedVehicle?.setClimaRoutine(
            position = position,
            requestData = ClimaRoutineCreationRequestData(
                departureDate = date,
                isProgrammed = true,
                defrostEnabled = defrostWindows
            ),
            goToContactCenter = goToContactCenter
        )
    }

    /**
     * Always targets the FIRST position and flips defrost based on currentlyActive. isProgrammed
     * is sent as passed, so turning defrost on does not activate an inactive routine unless the
     * caller passes true.
     */
    fun toggleDefrost(
        currentlyActive: Boolean,
        date: Date,
        isProgrammed: Boolean,
        goToContactCenter: () -> Unit
    ) {
        currentConnectedVehicle?.setClimaRoutine(
            position = RoutinePosition.FIRST,
            requestData = ClimaRoutineCreationRequestData(
                departureDate = date,
                isProgrammed = isProgrammed,
                defrostEnabled = !currentlyActive
            ),
            goToContactCenter = goToContactCenter
        )
    }

    /**
     * This is the battery counterpart of toggleClimaRoutine: isProgrammed is the inverse of
     * currentlyActive. The clima flag, preferred time and frequency are forwarded as given, and a
     * null preferred time or frequency is sent as null.
     */
    fun toggleBatteryRoutine(
        position: RoutinePosition,
        currentlyActive: Boolean,
        date: Date,
        isClimaActive: Boolean,
        preferredChargingTime: BatteryRoutinePreferredChargingTime?,
        frequency: List<RepeatTimerDaysFrequency>?,
        goToContactCenter: () -> Unit
    ) {
        currentConnectedVehicle?.setBatteryRoutine(
            position = position,
            requestData = BatteryRoutineCreationRequestData(
                departureDate = date,
                isProgrammed = !currentlyActive,
                isClimaActive = isClimaActive,
                preferredChargingTime = preferredChargingTime,
                frequency = frequency
            ),
            goToContactCenter = goToContactCenter
        )
    }

    /**
     * Always sends isProgrammed true with the given values, whatever the routine's current state.
     * Nullable fields are forwarded as they are.
     */
    fun setBatteryRoutine(
        position: RoutinePosition,
        date: Date,
        isClimaActive: Boolean,
        preferredChargingTime: BatteryRoutinePreferredChargingTime?,
        frequency: List<RepeatTimerDaysFrequency>?,
        goToContactCenter: () -> Unit
    ) {
        currentConnectedVehicle?.setBatteryRoutine(
            position = position,
            requestData = BatteryRoutineCreationRequestData(
                departureDate = date,
                isProgrammed = true,
                isClimaActive = isClimaActive,
                preferredChargingTime = preferredChargingTime,
                frequency = frequency
            ),
            goToContactCenter = goToContactCenter
        )
    }
}
