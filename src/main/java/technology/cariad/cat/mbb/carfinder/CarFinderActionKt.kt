/*
 * Maps each car-finder request state to a generic pending status; NOT_FOUND maps to null, so such
 * an action reports no pending status.
 */
package technology.cariad.cat.mbb.carfinder

import technology.cariad.cat.mbb.carfinder.CarFinderAction.State
import technology.cariad.cat.mbb.pendingaction.PendingStatus

internal val State.pendingStatus
    get() = when (this) {
        State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
        State.FAIL -> PendingStatus.FAILED
        State.SUCCESSFUL -> PendingStatus.FINISHED
        State.NOT_FOUND -> null
    }
