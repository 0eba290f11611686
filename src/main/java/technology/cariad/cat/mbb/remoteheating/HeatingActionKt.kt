/*
 * Translates a heating action state into the generic pending status used by the pending action
 * interface.
 */
@file:JvmName("HeatingActionKt")

package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.mbb.pendingaction.PendingStatus

val HeatingAction.State.pendingStatus: PendingStatus?
    get() {
        return when (this) {
            HeatingAction.State.SUCCESSFUL -> {
                PendingStatus.FINISHED
            }
            HeatingAction.State.FAILED -> {
                PendingStatus.FAILED
            }
            HeatingAction.State.IN_PROGRESS -> {
                PendingStatus.IN_PROGRESS
            }
            HeatingAction.State.NOT_FOUND -> {
                // NOT_FOUND has no pending counterpart, so callers receive null rather than
                // FAILED.
                null
            }
        }
    }
