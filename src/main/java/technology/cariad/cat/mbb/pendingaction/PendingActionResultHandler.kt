/*
 * Routes the result of a pending-action request to the service that sent it.
 * PendingActionResultHandler is itself a function taking a Result, so it can be handed straight to
 * a request runner as its result handler. A Success goes to handleAction, which may start the
 * action, and a Failure goes to handleActionError. Both receive the same completion handler and
 * callback.
 */
package technology.cariad.cat.mbb.pendingaction

import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.PendingActionRequest.ActionResult
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBError.LocalPendingActionRunning
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

internal open class PendingActionResultHandler<Action : PendingAction<*, *>>(
    val service: PendingActionService<Action>,
    val localPendingActionRunningErrorCreator: () -> LocalPendingActionRunning,
    val completionHandler: CompletionHandler?,
    val completion: (error: MBBError?) -> Unit,
) : (Result<ActionResult<Action>, MBBError>) -> Unit {
    /**
     * Either branch ends in the caller's completion, reached only through the service's
     * handleAction or handleActionError.
     */
    override fun invoke(result: Result<ActionResult<Action>, MBBError>) {
        when (result) {
            is Success -> {
                val actionResult = result.result

                // Only an MBBService has a vehicle to update. A null remainingActionCount leaves
                // the stored count as it was.
                if (service is MBBService) {
                    actionResult.remainingActionCount?.let {
                        service.vehicle.remainingActionsCount.count = it
                    }
                }

                service.handleAction(
                    action = actionResult.action,
                    localPendingActionRunningErrorCreator = localPendingActionRunningErrorCreator,
                    completionHandler = completionHandler,
                    completion = completion
                )
            }
            is Failure -> {
                // The raw MBBError is passed on unchanged.
                service.handleActionError(
                    error = result.error,
                    completionHandler = completionHandler,
                    completion = completion
                )
            }
        }
    }

}
