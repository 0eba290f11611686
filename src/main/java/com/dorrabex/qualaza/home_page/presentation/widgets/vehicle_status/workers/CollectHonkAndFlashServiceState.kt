/*
 * Polls a vehicle's honk-and-flash service until its state stops loading. Each state it reads is
 * passed back to the caller through a shared reference rather than a return value.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashService
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun collectHonkAndFlashServiceState(
    stateRef: Ref.ObjectRef<HonkAndFlashServiceState>,
    vehicle: ConnectedVehicle?,
) {
    // Re-read the current service state until it is no longer loading.
    do {
        // A null vehicle or a missing service falls through to a default-constructed state.
        // first() suspends until the flow emits.
        val service = vehicle?.getService(ConnectedServiceType.HONK_AND_FLASH) as HonkAndFlashService?
        val state = service?.state?.first() ?: HonkAndFlashServiceState()
        stateRef.element = state
    } while (stateRef.element.isLoading)
}
