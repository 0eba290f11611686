/*
 * Fills a shared reference with the vehicle's VSR service state by reading the first value of the
 * service's state flow, and repeats the read until the stored value no longer reports loading.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.VsrService
import com.dorrabex.qualaza.connectivity.services.VsrServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun vsrServiceStateJob(
    vsrServiceState: Ref.ObjectRef<VsrServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // Poll the service state until it is no longer loading
    do {
        // When there is no vehicle, no VSR service or no state flow, a default VsrServiceState is
        // stored, and the loop condition then checks that state.
        vsrServiceState.element =
            currentConnectedVehicle?.getService(ConnectedServiceType.VSR)?.let {
                val serviceState = (it as VsrService).state
                if (serviceState != null) {
                    serviceState.first()
                } else {
                    null
                }
            } ?: VsrServiceState()
    } while (vsrServiceState.element.isLoading)
}
