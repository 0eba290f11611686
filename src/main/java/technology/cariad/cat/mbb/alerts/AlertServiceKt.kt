/*
 * Shared helper for alert services that send an alert action and then track it as pending. It
 * first ensures the operation list and the operation. It then checks that the coordinator can
 * enqueue another action, builds the request through the caller's builder, wraps the completion in
 * a pending-action result handler and schedules the request on the connector. When the result is
 * acknowledged, the handler also launches a forced refresh on the connector before the usual
 * handling continues.
 */
package technology.cariad.cat.mbb.alerts

import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.ensureOperationListServiceAndOperationCompletion
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.pendingaction.PendingActionResultHandler
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.resultOrNull

// Performs a request for an alert action built by [requestBuilder].
// Errors are posted to the given [completionHandler] via [completion].
internal fun <Request: PendingActionRequest<AlertAction>> AlertService<*>.performAlertActionSetRequest(
                                                                   operationId: OperationId,
                                                                   completionHandler: CompletionHandler?,
                                                                   completion: (MBBError?) -> Unit,
                                                                   requestBuilder: (MBBConnector, OperationList, OperationList.Service.Operation) -> Request) {
    // The block receives the operation list and the operation; the service argument is ignored.
    ensureOperationListServiceAndOperationCompletion(operationId, completionHandler = completionHandler,
        completion = completion) { operationList, _, operation ->
        val errorContext = { context: ContextualizedErrorContext ->
            context.settingMBBVehicleIdentifier(vehicle.vin)
                .settingMBBServiceId(serviceId).settingMBBOperationId(operationId)
        }
        // Errors from this check carry the VIN, service ID and operation ID through errorContext;
        // when an error occurs, nothing is sent.
        val error = pendingActionCoordinator.ensurePendingActionCanBeEnqueued(errorContext)
        if (error != null) {
            completionHandler.postWithCompletionHandler { completion(error) }
            // Returns from the lambda only, which skips building and scheduling the request.
            return@ensureOperationListServiceAndOperationCompletion
        }

        val request = requestBuilder(mbbConnector, operationList, operation)
        // The second argument builds a LocalPendingActionRunning error with the same vehicle,
        // service and operation context as the enqueue check.
        val resultHandler = object: PendingActionResultHandler<AlertAction>(this@performAlertActionSetRequest,
            { MBBError.LocalPendingActionRunning(errorContext(ContextualizedErrorContext())) },
            completionHandler, completion) {
            override fun invoke(result: Result<PendingActionRequest.ActionResult<AlertAction>, MBBError>) {
                // Trigger a forced refresh to refresh alerts and report after a successful acknowledge.
                val state = result.resultOrNull?.action?.state
                // The state is null for a failed result or a result with no action, so the
                // comparison is false and no refresh starts; for example, a Failure leads to
                // resultOrNull null, state null and isAcknowledged false.
                val isAcknowledged = (AlertAction.State.ACKNOWLEDGED == state)
                if (isAcknowledged) {
                    // The launch is not awaited, so the refresh runs alongside super.invoke, and
                    // the completion may be delivered before the refresh finishes.
                    mbbConnector.launch {
                        forceRefresh()
                    }
                }
                // Always called, whatever the state, so the normal completion handling happens in
                // every case.
                super.invoke(result)
            }
        }
        mbbConnector.performScheduledRequest(request, resultHandler)
    }
}
