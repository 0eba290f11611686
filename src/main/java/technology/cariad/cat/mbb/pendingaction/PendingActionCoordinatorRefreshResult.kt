package technology.cariad.cat.mbb.pendingaction

import technology.cariad.cat.mbb.exceptions.MBBError

/**
 * Result object returned from refresh calls of a [PendingActionCoordinator]
 */
data class PendingActionCoordinatorRefreshResult<Action : PendingAction<*, *>>(
    val status: Status,
    val updatedAction: Action?
) {

    /**
     * Status of the refresh call
     */
    sealed class Status {

        /**
         * The targeted action did vanish during refresh.
         */
        data object Vanished : Status()

        /**
         * The refresh call has updated the action with the provided [MBBError].
         */
        data class Error(val error: MBBError) : Status()

        /**
         * The action has been updated successfully.
         */
        data class Success(val pendingStatus: PendingStatus) : Status()
    }
}
