/*
 * Outcome of refreshing one pending action: a status, VANISHED or SUCCESS, plus an optional
 * action.
 */
package technology.cariad.cat.mbb.pendingaction

internal data class PendingActionRefreshResult<Action: PendingAction<*, *>>(
    val refreshStatus: RefreshStatus,
    val pendingAction: Action?
) {
    /**
     * Each status carries a fixed integer: VANISHED is 1 and SUCCESS is 2.
     */
    enum class RefreshStatus(internal val value: Int) {
        VANISHED(1),
        SUCCESS(2)
    }
}
