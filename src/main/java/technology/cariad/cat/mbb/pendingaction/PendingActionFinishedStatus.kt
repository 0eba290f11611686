package technology.cariad.cat.mbb.pendingaction

/**
 * Final states of running actions
 */
enum class PendingActionFinishedStatus {

    /**
     * The action finished successfully
     */
    FINISHED,

    /**
     * The action failed
     */
    FAILED
}
