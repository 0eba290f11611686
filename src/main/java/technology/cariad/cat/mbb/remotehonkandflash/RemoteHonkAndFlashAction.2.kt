package technology.cariad.cat.mbb.remotehonkandflash

import technology.cariad.cat.mbb.pendingaction.PendingStatus

/**
 * This has no else, so adding a State will not compile until it is mapped here. STARTED and
 * IN_PROGRESS both count as still pending.
 */
val RemoteHonkAndFlashAction.State.pendingStatus: PendingStatus
    get() = when (this) {
        RemoteHonkAndFlashAction.State.SUCCESSFUL -> PendingStatus.FINISHED
        RemoteHonkAndFlashAction.State.FAILED -> PendingStatus.FAILED
        RemoteHonkAndFlashAction.State.STARTED,
        RemoteHonkAndFlashAction.State.IN_PROGRESS -> PendingStatus.IN_PROGRESS
    }
