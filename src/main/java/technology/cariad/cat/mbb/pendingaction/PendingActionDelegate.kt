/*
 * Contract for a pending-action owner: refresh one action, reporting through a callback, expose a
 * name, and react when actions change.
 */
package technology.cariad.cat.mbb.pendingaction

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.result.Result

internal interface PendingActionDelegate<Action: PendingAction<*, *>> {
    /**
     * The result arrives through resultHandler rather than a return value, as a success holding
     * the refresh result or as an MBBError.
     */
    fun doRefreshPendingAction(pendingAction: Action,
                               resultHandler: (Result<PendingActionRefreshResult<Action>, MBBError>) -> Unit)

    val name: String
    fun onPendingActionsChanged()
}
