/*
 * Fills a shared reference with the vehicle's remote pre-trip climate state by reading the first
 * value of the service's state flow, and repeats the read until the stored state no longer reports
 * loading.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun VehicleStatusWidgetWorker.remotePreTripClimaServiceStateJob(
    remotePreTripClimaServiceState: Ref.ObjectRef<RemotePreTripClimaServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // Read once, before polling, so every fallback state built inside the loop carries the same
    // temperature system.
    val measurementSystem = userPreferencesRepository.getTemperatureMeasurementSystemPreference()

    // Poll the service state until it is no longer loading
    do {
        // When there is no vehicle, no REMOTE_CLIMA service or no state flow, a default state with
        // only the temperature system set is stored, and the loop condition checks that state.
        remotePreTripClimaServiceState.element =
            currentConnectedVehicle?.getService(ConnectedServiceType.REMOTE_CLIMA)?.let {
                // The cast throws if the service registered under REMOTE_CLIMA is not a
                // RemotePreTripClimaService.
                val serviceState = (it as RemotePreTripClimaService).state
                if (serviceState != null) {
                    serviceState.first()
                } else {
                    null
                }
            } ?: RemotePreTripClimaServiceState(
                temperatureMeasurementSystem = measurementSystem
            )
    } while (remotePreTripClimaServiceState.element.isLoading)
}
