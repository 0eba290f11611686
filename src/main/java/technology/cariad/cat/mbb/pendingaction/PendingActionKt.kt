/*
 * Maps a pending action's status to a finished status, yielding null while the action is in
 * progress, suspended, or has no status yet.
 */
@file:JvmName("PendingActionKt")

package technology.cariad.cat.mbb.pendingaction

/**
 * Transforms a [PendingStatus] to a [PendingActionFinishedStatus].
 */
val <ActionType, Error> PendingAction<ActionType, Error>.pendingActionFinishedStatus: PendingActionFinishedStatus?
    get() =
        when (pendingStatus) {
            PendingStatus.IN_PROGRESS, PendingStatus.SUSPENDED, null -> null
            PendingStatus.FINISHED -> PendingActionFinishedStatus.FINISHED
            PendingStatus.FAILED -> PendingActionFinishedStatus.FAILED
        }
