/*
 * Reads the lock/unlock state of a vehicle into the reference passed in, and keeps reading until
 * the stored state is no longer loading.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashService
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Get the current state of the honkAndFlash service
 *
 * */
internal suspend fun honkAndFlashServiceStateJob(
    honkAndFlashServiceState: Ref.ObjectRef<HonkAndFlashServiceState>,
    currentConnectedVehicle: ConnectedVehicle?
) {
    // Each pass keeps only the first value of the state flow, so the loop reads it again until the
    // stored state's isLoading is false.
    do {
        // A null vehicle or a null result from getService turns the whole chain into null, so a
        // default HonkAndFlashServiceState() is stored.
        honkAndFlashServiceState.element = (currentConnectedVehicle?.getService(ConnectedServiceType.HONK_AND_FLASH) as HonkAndFlashService?)
            ?.state
            ?.first() ?: HonkAndFlashServiceState()
    } while (honkAndFlashServiceState.element.isLoading)
}
