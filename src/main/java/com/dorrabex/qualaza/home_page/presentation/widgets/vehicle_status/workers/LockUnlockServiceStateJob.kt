/*
 * Reads a vehicle's lock/unlock service state into the caller's reference, and repeats the read
 * while that state is marked as loading.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockService
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Get the current state of the lockUnlock service
 *
 * */
internal suspend fun lockUnlockServiceStateJob(
    lockUnlockServiceState: Ref.ObjectRef<LockUnlockServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // The reference is overwritten on every pass, so after the loop it holds the last state read,
    // whose isLoading is false.
    do {
        // When there is no vehicle, or getService gives null, the safe calls yield null and
        // LockUnlockServiceState() with its defaults is stored.
        lockUnlockServiceState.element = (currentConnectedVehicle?.getService(ConnectedServiceType.LOCK_UNLOCK)
                as LockUnlockService?)
            ?.state
            ?.first() ?: LockUnlockServiceState()
    } while (lockUnlockServiceState.element.isLoading)
}
