/*
 * Maps each mobile device management State to the generic PendingStatus, so COMPLETED becomes
 * FINISHED. The when is exhaustive, so any new State must be added here.
 */
@file:JvmName("MobileDeviceManagementActionKt")

package technology.cariad.cat.mbb.mobiledevicemanagment

import technology.cariad.cat.mbb.mobiledevicemanagment.MobileDeviceManagementAction.State
import technology.cariad.cat.mbb.pendingaction.PendingStatus

internal val State.pendingStatus: PendingStatus get() = when (this) {
    State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
    State.FAILED -> PendingStatus.FAILED
    State.COMPLETED -> PendingStatus.FINISHED
}
