/*
 * Stores a vehicle's pre-trip climate service state in the given reference, retrying while it is
 * loading, and uses the user's temperature unit preference for the fallback state.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Get the current state of the remotePreTripClima service
 *
 * */
internal suspend fun remotePreTripClimaServiceStateJob(
    vehicleStatusWidgetWorker: VehicleStatusWidgetWorker,
    remotePreTripClimaServiceState: Ref.ObjectRef<RemotePreTripClimaServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // The preference is read once, before the loop, so every fallback state built on any pass gets
    // this same temperature measurement system.
    val temperatureMeasurementSystem = vehicleStatusWidgetWorker.userPreferencesRepository.getTemperatureMeasurementSystemPreference()
    // Loops on the first value of the state flow until the stored state's isLoading is false.
    do {
        // Without a vehicle or service, a RemotePreTripClimaServiceState is built with only
        // temperatureMeasurementSystem set, taken from the preference read above.
        remotePreTripClimaServiceState.element = (currentConnectedVehicle?.getService(ConnectedServiceType.REMOTE_CLIMA)
                as RemotePreTripClimaService?)
            ?.state?.first() ?: RemotePreTripClimaServiceState(
            temperatureMeasurementSystem = temperatureMeasurementSystem
        )
    } while (remotePreTripClimaServiceState.element.isLoading)
}
