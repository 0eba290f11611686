/*
 * Translates a lock/unlock state into the shared pending-status values. The when is exhaustive, so
 * adding a State constant requires a new branch here.
 */
@file:JvmName("LockUnlockActionKt")

package technology.cariad.cat.mbb.remotelockunlock

import technology.cariad.cat.mbb.pendingaction.PendingStatus

val LockUnlockAction.State.pendingStatus: PendingStatus?
    get() {
        return when (this) {
            LockUnlockAction.State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
            LockUnlockAction.State.FAIL -> PendingStatus.FAILED
            LockUnlockAction.State.SUCCESSFUL -> PendingStatus.FINISHED
            LockUnlockAction.State.NOT_FOUND -> null
        }
    }
