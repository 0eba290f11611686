/*
 * Turns an action status into an optional error and into the shared pending-action progress. The
 * two mappings agree: exactly the statuses that yield an error map to FAILED.
 */
package technology.cariad.cat.mbb.plugandcharge

import technology.cariad.cat.mbb.pendingaction.PendingStatus

internal val PlugAndChargeAction.Status.error: PlugAndChargeAction.Error?
    get() =
        when (this) {
            PlugAndChargeAction.Status.SUCCESS,
            -> null
            PlugAndChargeAction.Status.PENDING -> null
            PlugAndChargeAction.Status.UNFETCHED -> PlugAndChargeAction.Error.VEHICLE_UNREACHABLE
            PlugAndChargeAction.Status.FAILED -> PlugAndChargeAction.Error.FAILURE_IN_VEHICLE
        }

internal val PlugAndChargeAction.Status?.pendingStatus: PendingStatus
    get() =
        when (this) {
            // A missing status counts as still in progress, the same as PENDING.
            null -> PendingStatus.IN_PROGRESS
            PlugAndChargeAction.Status.SUCCESS -> PendingStatus.FINISHED
            PlugAndChargeAction.Status.PENDING -> PendingStatus.IN_PROGRESS
            PlugAndChargeAction.Status.UNFETCHED -> PendingStatus.FAILED
            PlugAndChargeAction.Status.FAILED -> PendingStatus.FAILED
        }
