/*
 * Converts a status report action state into the generic pending-action status.
 */
@file:JvmName("VehicleStatusReportActionKt")

package technology.cariad.cat.mbb.status

import technology.cariad.cat.mbb.pendingaction.PendingStatus

fun VehicleStatusReportAction.State.getPendingStatus() =
        when (this) {
            VehicleStatusReportAction.State.SUCCESSFUL -> PendingStatus.FINISHED
            VehicleStatusReportAction.State.FAIL -> PendingStatus.FAILED
            VehicleStatusReportAction.State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
            // NOT_FOUND has no matching status, so pendingStatus is null in that state.
            VehicleStatusReportAction.State.NOT_FOUND -> null
        }
