/*
 * Keeps a vehicle's valet alert definition and its violations in step with the backend, and turns
 * matching push notifications into finished pending actions. Building an instance registers its
 * push listener at once, and only shutdown removes it again. deserialize restores the report first
 * and then restarts any saved pending actions on the new instance. Changes go through the
 * base-class request helpers with a fixed operation id. deleteDefinition does its own steps: it
 * checks that a pending action can be queued, sends the request, updates the vehicle's remaining
 * action count, and then passes on the returned action or an error.
 */
package technology.cariad.cat.mbb.alerts

import kotlinx.coroutines.launch
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.ensureOperationListServiceAndOperationCompletion
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.handleAction
import technology.cariad.cat.mbb.pendingaction.handleActionError
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Binds the base AlertService to ServiceId.valetAlert; reportResult seeds the report and is null
 * when no earlier state is restored.
 */
class ValetAlertService(
    vehicle: Vehicle,
    reportResult: LoadableResult<ValetAlertDefinition>? = null
) : AlertService<ValetAlertDefinition>(ServiceId.valetAlert, vehicle, reportResult) {
    /**
     * Kept in a field so that shutdown removes the very instance that init registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    /**
     * Runs for every instance, deserialized ones included, so each one gets pushes from
     * construction until shutdown.
     */
    init {
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * Inner class, so it reads the outer service's serviceId, vehicle and pendingActionCoordinator
     * directly.
     */
    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * serviceId and vin are read once, when the listener is created, and tell which pushes it
         * receives.
         */
        override val serviceId = this@ValetAlertService.serviceId
        override val vin = this@ValetAlertService.vehicle.vin

        /**
         * Push notifications of any other type fall through and are ignored without a log entry.
         */
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            if (pushNotification is ValetAlertPushNotification) {
                val actionState = pushNotification.actionState
                val pendingActionId = pushNotification.listId
                // Null when the push has no listId or the coordinator has no pending action under
                // that id.
                val pendingAction = pendingActionId?.let {
                    pendingActionCoordinator.pendingAction(it)
                }

                // Any one missing value stops the push from resolving an action; it is logged and
                // may only trigger a refresh.
                if (actionState == null || pendingActionId == null || pendingAction == null) {
                    Logger.w("mbbconnector") {
                        "onMbbPushNotificationReceived() ignored: actionState=$actionState actionId=$pendingActionId pendingAction=$pendingAction"
                    }

                    // A push that matches no action can still ask for a reload of the definition.
                    if (pushNotification.shouldRefresh) {
                        refresh()
                    }
                    return
                }

                // The stored action takes the pushed state; when pendingActionFinishedStatus gives
                // null for that state, nothing is fulfilled and the action stays pending.
                val fulfilledAction = pendingAction.copy(state = actionState)
                val pendingActionResult = fulfilledAction.pendingActionFinishedStatus
                if (pendingActionResult != null) {
                    pendingActionCoordinator.fulfill(fulfilledAction, pendingActionResult)
                }
            }
        }
    }

    companion object {
        /**
         * Restore a serialized state of this service
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): ValetAlertService {
            val restoredService = ValetAlertService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeOptionalReport(serialized, ValetAlertDefinition.Deserializer),
            )
            restoredService.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = AlertAction.Deserializer,
            )
            return restoredService
        }
    }

    /**
     * The base shutdown runs first, then the listener is removed so no later push reaches this
     * service.
     */
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * These ids drive the base-class refresh: one to load the definition, one to poll the status
     * of a pending refresh.
     */
    override val refreshOperationId get() = OperationId.valetAlertGetDefinition
    override val refreshPendingActionOperation get() = OperationId.valetAlertGetDefinitionStatus

    /**
     * Each flag calls isOperationAllowed again on every read, so it follows the current operation
     * list.
     */
    val isSendDefinitionAllowed get() = isOperationAllowed(operationId = OperationId.valetAlertSaveDefinition)
    val isDeleteDefinitionAllowed get() = isOperationAllowed(operationId = OperationId.valetAlertDeleteDefinition)
    val isReloadViolationsAllowed get() = isOperationAllowed(operationId = OperationId.valetAlertGetViolations)
    val isDeleteViolationAllowed get() = isOperationAllowed(operationId = OperationId.valetAlertDeleteViolation)
    val isDeleteViolationsAllowed get() = isOperationAllowed(operationId = OperationId.valetAlertDeleteViolations)

    /**
     * Asks for the definition in the ACKNOWLEDGED state and hands the result, which may be null,
     * straight to resultHandler.
     */
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (result: Result<ValetAlertDefinition?, MBBError>) -> Unit
    ) {
        performScheduledRequest(
            request = ValetAlertDefinitionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                status = AlertAction.State.ACKNOWLEDGED,
            ),
            resultHandler = resultHandler
        )
    }

    /**
     * Builds the request that the base class uses to poll the status of a queued alert action.
     */
    override fun alertActionStatusRequest(alertAction: AlertAction, mbbConnector: MBBConnector, operationList: OperationList): AlertActionStatusRequest {
        return ValetAlertActionStatusRequest(mbbConnector, operationList, alertAction)
    }

    /**
     * Saves the definition as a pending alert action; the builder ignores its third argument and
     * only the save operation id is checked.
     */
    fun setDefinition(definition: ValetAlertDefinition, completionHandler: CompletionHandler = WorkerHandler, completion: (error: MBBError?) -> Unit) {
        performAlertActionSetRequest(
            operationId = OperationId.valetAlertSaveDefinition,
            completionHandler = completionHandler,
            completion = completion,
        ) { mbbConnector, operationList, _ ->
            ValetAlertSetDefinitionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                definition = definition,
            )
        }
    }

    /**
     * Works inside the operation-list check with the service required to be enabled; every exit
     * calls completion once, through completionHandler.
     */
    fun deleteDefinition(completionHandler: CompletionHandler = WorkerHandler, completion: (error: MBBError?) -> Unit) {
        ensureOperationListServiceAndOperationCompletion(
            operationId = OperationId.valetAlertDeleteDefinition,
            requiresServiceEnabled = true,
            completionHandler = completionHandler,
            completion = completion,
        ) { operationList, service, operation ->
            val request = ValetAlertDeleteDefinitionRequest(mbbConnector, operationList)

            // Adds vin, service id and operation id to an error context; both the enqueue refusal
            // and the running-action error use it.
            val errorContext: (ContextualizedErrorContext) -> ContextualizedErrorContext = {
                it
                    .settingMBBVehicleIdentifier(operationList.vin)
                    .settingMBBServiceId(service.id)
                    .settingMBBOperationId(operation.id)
            }

            // A non-null error means the coordinator will not take a new action; completion gets
            // that error and no request is sent.
            pendingActionCoordinator.ensurePendingActionCanBeEnqueued(errorContext)?.also { error ->
                completionHandler.postWithCompletionHandler { completion(error) }
                return@ensureOperationListServiceAndOperationCompletion
            }

            // The scheduled request returns a Result whose Success side carries the action and an
            // optional remaining action count.
            mbbConnector.performScheduledRequest(request) { deleteDefinitionResult ->
                when (deleteDefinitionResult) {
                    is Success -> {
                        val actionResult = deleteDefinitionResult.result

                        // The vehicle's remaining action count changes only when the backend sends
                        // a value.
                        actionResult.remainingActionCount?.let {
                            vehicle.remainingActionsCount.count = it
                        }

                        // The report is cleared inside a coroutine started on mbbConnector, and
                        // completion is posted only after suspendSet returns, so callers see the
                        // cleared report first.
                        if (actionResult.action == null) {
                            // There was no action, inform the user that a pending action is already running
                            mbbConnector.launch {
                                reportProxy.suspendSet(null)
                                completionHandler.postWithCompletionHandler {
                                    completion(MBBError.LocalPendingActionRunning(errorContext(ContextualizedErrorContext())))
                                }
                            }
                            return@performScheduledRequest
                        }

                        // handleAction takes the returned action and gives it the running-action
                        // error creator for the case where another action is already active.
                        handleAction(
                            action = actionResult.action,
                            localPendingActionRunningErrorCreator = {
                                MBBError.LocalPendingActionRunning(errorContext(ContextualizedErrorContext()))
                            },
                            completionHandler = completionHandler,
                            completion = completion,
                        )
                    }

                    is Failure -> handleActionError(deleteDefinitionResult.error, completionHandler, completion)
                }
            }
        }
    }

    /**
     * limit is passed to the request as given, so null leaves the count up to the request.
     */
    fun getValetAlertViolations(limit: Int? = null, completionHandler: CompletionHandler = WorkerHandler, resultHandler: (result: Result<List<ValetAlertViolation>?, MBBError>) -> Unit) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.valetAlertGetViolations,
            completionHandler = completionHandler,
            resultHandler = resultHandler,
        ) { mbbConnector, operationList, _ ->
            ValetAlertViolationsRequest(mbbConnector, operationList, limit)
        }
    }

    /**
     * A null violation deletes all violations with valetAlertDeleteViolations; a given one is
     * deleted by its id alone. For example, deleteAlertViolations() sends a null id, while passing
     * one violation sends violation.id.
     */
    fun deleteAlertViolations(violation: ValetAlertViolation? = null, completionHandler: CompletionHandler = WorkerHandler, completion: (error: MBBError?) -> Unit) {
        val operationId = if (violation != null) {
            OperationId.valetAlertDeleteViolation
        } else {
            OperationId.valetAlertDeleteViolations
        }
        performRequestWithOperationListCompletion(
            operationId = operationId,
            completionHandler = completionHandler,
            completion = completion,
        ) { mbbConnector, operationList, _ ->
            ValetAlertDeleteViolationsRequest(mbbConnector, operationList, violation?.id)
        }
    }
}
