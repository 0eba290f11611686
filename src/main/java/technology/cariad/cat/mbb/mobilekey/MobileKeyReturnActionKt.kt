/*
 * Maps a permission's removal state to a pending status: removed finishes, a failed removal fails,
 * and any other state stays in progress.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.mbb.pendingaction.PendingStatus

internal val MobileKeyPermission.pendingStatus: PendingStatus
    get() = when (this.removalState) {
        MobileKeyRemovalState.REMOVED -> PendingStatus.FINISHED
        MobileKeyRemovalState.REMOVAL_FAILED -> PendingStatus.FAILED
        else -> PendingStatus.IN_PROGRESS
    }
