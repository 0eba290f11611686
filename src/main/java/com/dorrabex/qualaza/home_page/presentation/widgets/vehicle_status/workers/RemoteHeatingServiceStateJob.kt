/*
 * Stores a vehicle's remote-heating service state in the given reference, and retries until the
 * stored state does not report loading.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Get the current state of the remoteHeating service
 *
 * */
internal suspend fun remoteHeatingServiceStateJob(
    remoteHeatingServiceState: Ref.ObjectRef<RemoteHeatingServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // Suspends on the first emission of the service's state flow on each pass, and loops while
    // that emission's isLoading is true.
    do {
        // The nullable cast passes a null service through as null, and the elvis then stores a
        // default RemoteHeatingServiceState(), so the reference is never left null.
        remoteHeatingServiceState.element = (currentConnectedVehicle?.getService(ConnectedServiceType.REMOTE_HEATING)
                as RemoteHeatingService?)
            ?.state?.first() ?: RemoteHeatingServiceState()
    } while (remoteHeatingServiceState.element.isLoading)
}
