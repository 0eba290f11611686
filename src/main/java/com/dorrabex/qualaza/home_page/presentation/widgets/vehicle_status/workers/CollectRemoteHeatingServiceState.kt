/*
 * Waits for a vehicle's remote heating service to report a state that is not loading. That state
 * is returned through the caller's reference instead of a return value.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingService
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun collectRemoteHeatingServiceState(
    stateRef: Ref.ObjectRef<RemoteHeatingServiceState>,
    vehicle: ConnectedVehicle?,
) {
    // Re-read the current service state until it is no longer loading.
    do {
        // The service is looked up afresh on each pass. With no vehicle or no such service, the
        // default state's isLoading alone decides whether the loop ends.
        val service = vehicle?.getService(
            ConnectedServiceType.REMOTE_HEATING
        ) as RemoteHeatingService?
        val state = service?.state?.first() ?: RemoteHeatingServiceState()
        stateRef.element = state
    } while (stateRef.element.isLoading)
}
