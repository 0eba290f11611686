/*
 * Repeats reading a vehicle's VSR service state until it is not loading, leaving the result in the
 * caller-supplied reference.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.VsrService
import com.dorrabex.qualaza.connectivity.services.VsrServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun collectVsrServiceState(
    stateRef: Ref.ObjectRef<VsrServiceState>,
    vehicle: ConnectedVehicle?,
) {
    // Re-read the current service state until it is no longer loading.
    do {
        // first() takes one value from the state flow, suspending until it emits. Collection then
        // stops, and the next pass subscribes again.
        val service = vehicle?.getService(ConnectedServiceType.VSR) as VsrService?
        val state = service?.state?.first() ?: VsrServiceState()
        stateRef.element = state
    } while (stateRef.element.isLoading)
}
