/*
 * Reads a vehicle's lock/unlock service state again and again until it is not loading. Each read
 * is stored in the caller-owned reference, so the caller ends with the final one.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockService
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.first

internal suspend fun collectLockUnlockServiceState(
    stateRef: Ref.ObjectRef<LockUnlockServiceState>,
    vehicle: ConnectedVehicle?,
) {
    // Re-read the current service state until it is no longer loading.
    do {
        val service = vehicle?.getService(ConnectedServiceType.LOCK_UNLOCK) as LockUnlockService?
        val state = service?.state?.first() ?: LockUnlockServiceState()
        // The state is stored before the loop test, so a cancelled wait still leaves the last
        // state read in the reference.
        stateRef.element = state
    } while (stateRef.element.isLoading)
}
