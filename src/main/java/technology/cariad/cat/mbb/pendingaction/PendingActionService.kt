/*
 * Shared plumbing for services that run pending actions, which are requests whose action is then
 * tracked by a PendingActionCoordinator. Both request functions first check the operation list and
 * operation, then ask the coordinator whether another action fits. If it does, they build and send
 * the request with a PendingActionResultHandler attached. That handler hands a success to
 * handleAction, which starts the action on the coordinator, and a failure to handleActionError,
 * which copies any rate-limit count onto the vehicle. In every branch the caller's completion gets
 * null or an MBBError, posted through the given completion handler.
 */
package technology.cariad.cat.mbb.pendingaction

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.PendingActionRequest.ActionResult
import technology.cariad.cat.mbb.ensureOperationListServiceAndOperationCompletion
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.performRequestWithOperationListAndSecurePINResultHandler
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBError.BatteryProtectionActive
import technology.cariad.cat.mbb.exceptions.MBBError.LocalPendingActionRunning
import technology.cariad.cat.mbb.exceptions.MBBError.RemotePendingActionRunning
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.OperationList.Service
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.worker.WorkerHandler

internal interface PendingActionService<Action: PendingAction<*, *>> {

    val mbbConnector: MBBConnector
    val pendingActionCoordinator: PendingActionCoordinator<Action>
    val isRefreshPendingActionAllowed: Boolean

    /**
     * This blocks the calling thread until the coordinator has finished shutting down, running on
     * WorkerScope's coroutine context.
     */
    @Throws(InterruptedException::class)
    fun shutdown() {
        runBlocking(WorkerScope.coroutineContext) {
            pendingActionCoordinator.shutdown()
        }
    }

}

/**
 * The receiver must be both an MBBService and a PendingActionService. The builder gets the
 * connector, operation list and service, and returns the request to schedule.
 */
internal fun <T, Action : PendingAction<*, *>> T.performPendingActionRequestWithOperationList(
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: (error: MBBError?) -> Unit,
    requestBuilder: (
        connector: MBBConnector,
        operationList: OperationList,
        service: Service,
    ) -> Request<ActionResult<Action>, *, MBBError>,
) where T : MBBService, T : PendingActionService<Action> {
    ensureOperationListServiceAndOperationCompletion(
        operationId,
        requiresServiceEnabled,
        completionHandler,
        completion,
    ) { operationList, service, _ ->
        val localPendingActionRunningErrorCreator = {
            LocalPendingActionRunning(
                context = ContextualizedErrorContext
                    .withMBBVehicleIdentifier(identifier = vehicle.vin)
                    .settingMBBServiceId(serviceId = serviceId)
                    .settingMBBOperationId(operationId = operationId)
            )
        }

        // When the coordinator has no room, the request is never built or sent. The completion
        // instead receives a LocalPendingActionRunning carrying the vehicle, service and operation
        // ids.
        if (!pendingActionCoordinator.canEnqueueMoreActions) {
            val localPendingActionRunningError = localPendingActionRunningErrorCreator()

            completionHandler.postWithCompletionHandler {
                completion(localPendingActionRunningError)
            }

        } else {
            val request = requestBuilder(
                mbbConnector,
                operationList,
                service,
            )

            // The creator travels with the result handler, so a later refusal in handleAction
            // reports the same error context as this early check.
            mbbConnector.performScheduledRequest(
                request = request,
                resultHandler = PendingActionResultHandler(
                    service = this,
                    localPendingActionRunningErrorCreator = localPendingActionRunningErrorCreator,
                    completionHandler = completionHandler,
                    completion = completion
                )
            )
        }
    }
}

/**
 * This is the secure-PIN variant: the builder receives a PIN token in place of the Service. The
 * capacity check is done through the coordinator, which returns the error itself.
 */
internal fun <T, Action : PendingAction<*, *>> T.performPendingActionRequestWithOperationListAndSecurePIN(
    operationId: OperationId,
    securePIN: String?,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: (error: MBBError?) -> Unit,
    requestBuilder: (
        connector: MBBConnector,
        operationList: OperationList,
        securePinToken: String?,
    ) -> MBBAuthorizedRequest<ActionResult<Action>>,
) where T : MBBService, T: PendingActionService<Action> {
    ensureOperationListServiceAndOperationCompletion(
        operationId,
        requiresServiceEnabled,
        completionHandler,
        completion,
    ) performingAction@{ operationList, _, operation ->
        val errorContext: (ContextualizedErrorContext) -> ContextualizedErrorContext = {
            it
                .settingMBBVehicleIdentifier(identifier = vehicle.vin)
                .settingMBBServiceId(serviceId = serviceId)
                .settingMBBOperationId(operationId = operationId)
        }

        // This returns null when an action may be enqueued, or an error built with errorContext. A
        // non-null error ends the flow before any PIN handling.
        val localPendingActionRunningError = pendingActionCoordinator
            .ensurePendingActionCanBeEnqueued(errorContext)

        if (localPendingActionRunningError != null) {
            completionHandler.postWithCompletionHandler {
                completion(localPendingActionRunningError)
            }
            // Returning here skips the PIN step and the request entirely.
            return@performingAction
        }

        // The creator applies errorContext to a fresh context. A refusal after the response
        // therefore carries the same vin, service id and operation id as the early check.
        val localPendingActionRunningErrorCreator = {
            LocalPendingActionRunning(
                context = errorContext(ContextualizedErrorContext())
            )
        }

        // The trailing lambda turns the pinToken it is given into the request, through the
        // caller's builder.
        performRequestWithOperationListAndSecurePINResultHandler(
            operationList,
            operation,
            securePIN,
            completionHandler,
            PendingActionResultHandler(
                service = this,
                localPendingActionRunningErrorCreator = localPendingActionRunningErrorCreator,
                completionHandler = completionHandler,
                completion = completion
            ),
        ) { pinToken ->
            requestBuilder(
                mbbConnector,
                operationList,
                pinToken
            )
        }
    }
}

// Completes without error if the coordinator accepted the action, otherwise with a local pending action error.
internal fun <Action : PendingAction<*, *>> PendingActionService<Action>.handleAction(
    action: Action,
    localPendingActionRunningErrorCreator: () -> LocalPendingActionRunning,
    completionHandler: CompletionHandler?,
    completion: (error: MBBError?) -> Unit,
) {
    // Starting the action happens inside a coroutine launched on the connector, and the completion
    // is posted from there. The caller returns before the coordinator has decided.
    mbbConnector.launch {
        val startedAction = pendingActionCoordinator.start(action)

        // start returning false means the coordinator refused the action, so the completion gets a
        // freshly created LocalPendingActionRunning.
        val result: MBBError? = if (startedAction) {
            null

        } else {
            localPendingActionRunningErrorCreator()
        }

        completionHandler.postWithCompletionHandler {
            completion(result)
        }
    }
}

internal fun <Action : PendingAction<*, *>> PendingActionService<Action>.handleActionError(
    error: MBBError,
    completionHandler: CompletionHandler?,
    completion: (error: MBBError?) -> Unit
) {
    if (this is MBBService) {
        // Only these two error types carry rateLimitRemaining. For example, a
        // BatteryProtectionActive with rateLimitRemaining 3 sets the vehicle's count to 3, while
        // any other error leaves the count unchanged.
        val remainingActionsCount: Int? = when (error) {
            is BatteryProtectionActive -> error.rateLimitRemaining
            is RemotePendingActionRunning -> error.rateLimitRemaining
            else -> null
        }


        remainingActionsCount?.let {
            this.vehicle.remainingActionsCount.count = it
        }

    }

    // The error itself is passed as the result, so the completion always receives a non-null error
    // on this path.
    invokeOrPostCompletedOnWorkerHandler(
        result = error,
        completionHandler = completionHandler,
        completion = completion
    )
}
