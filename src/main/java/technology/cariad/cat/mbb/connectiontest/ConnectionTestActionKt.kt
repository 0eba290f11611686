/*
 * Maps each connection-test state to a generic pending status: success finishes, failure and
 * timeout both fail, and in-progress keeps running.
 */
@file:JvmName("ConnectionTestActionKt")

package technology.cariad.cat.mbb.connectiontest

import technology.cariad.cat.mbb.pendingaction.PendingStatus

/**
 * Provides a [PendingStatus] corresponding to the current state of a connection test.
 */
fun ConnectionTestAction.State.getPendingStatus(): PendingStatus? {
    return when (this) {
        ConnectionTestAction.State.SUCCESSFUL -> PendingStatus.FINISHED
        ConnectionTestAction.State.FAILED -> PendingStatus.FAILED
        ConnectionTestAction.State.TIMEOUT -> PendingStatus.FAILED
        ConnectionTestAction.State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
        // A test run that cannot be found has no pending status; the service's reload turns this
        // null into a vanished result.
        ConnectionTestAction.State.NOT_FOUND -> null
    }
}
