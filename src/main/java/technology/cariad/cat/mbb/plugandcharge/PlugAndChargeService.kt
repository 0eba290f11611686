package technology.cariad.cat.mbb.plugandcharge

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBError.InsufficientPermissions
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.operation
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.plugandcharge.PlugAndCharge.Report
import technology.cariad.cat.mbb.plugandcharge.PlugAndChargeAction.ActionType
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.OperationList.Service
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Service to activate / deactivate Plug&Charge operations.
 */
class PlugAndChargeService(
    vehicle: Vehicle,
    reportResult: LoadableResult<Report>? = null,
) : ServiceWithReportAndPendingAction<Report, PlugAndChargeAction>(ServiceId.plugAndCharge, vehicle, reportResult) {

    /**
     * Must stay declared above the init block. Kotlin runs initializers in declaration order, so
     * moving it below would register a listener that is not yet set.
     */
    private val pushNotificationListener = PushNotificationListener()

    /**
     * This operation id is used when reloading the report through GetVehicleStatusRequest.
     */
    internal override val refreshOperationId: OperationId
        get() = OperationId.plugAndChargeGetVehicleStatus

    /**
     * Registered once per instance and removed again in shutdown(). Each live service therefore
     * gets push notifications for its own vehicle.
     */
    init {
        // Add push notification listener
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * This operation id is used when polling a pending action through GetJobStatusRequest.
     */
    internal override val refreshPendingActionOperation: OperationId
        get() = OperationId.plugAndChargeGetJobStatus

    /**
     * This only reflects the operation list. It does not check whether a secure PIN is needed; see
     * securePINRequired().
     */
    val isActivateAllowed: Boolean
        get() = isOperationAllowed(serviceId, OperationId.plugAndChargeActivatePnc)

    val isDeactivateAllowed: Boolean
        get() = isOperationAllowed(serviceId, OperationId.plugAndChargeDeactivatePnc)

    val isContractRegistrationAllowed: Boolean
        get() = isOperationAllowed(serviceId, OperationId.plugAndChargeRegisterContract)

    val isContractRegistrationStatusCheckAllowed: Boolean
        get() = isOperationAllowed(serviceId, OperationId.plugAndChargeCheckContractRegistrationStatus)

    internal companion object {
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): PlugAndChargeService {
            val reportResult = ServiceWithReport.deserializeReport<Report>(
                serialized,
                Report.Deserializer
            )
            val service = PlugAndChargeService(vehicle, reportResult)
            // Runs after construction, so the push listener is already registered when restored
            // actions restart. The same JSON object holds both the report and the pending actions
            // written by serialize().
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized,
                PlugAndChargeAction.Deserializer,
            )
            return service
        }
    }

    internal override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<Report?, MBBError>) -> Unit
    ) {
        val request = GetVehicleStatusRequest(mbbConnector, operationList)
        // The result reaches resultHandler through the scheduled request, not through a return
        // value.
        performScheduledRequest(request, resultHandler)
    }

    /**
     * Pending actions are added to the report JSON from super. deserialize() expects both in one
     * object.
     */
    override fun serialize(): JSONObject {
        val serialized = super.serialize()
        return pendingActionCoordinator.serializePendingActions(serialized)
    }

    internal suspend override fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: PlugAndChargeAction
    ): PendingActionCoordinatorRefreshResult<PlugAndChargeAction> {
        // Fetch the result...
        val refreshStatus: PendingActionCoordinatorRefreshResult.Status
        val refreshedPendingAction: PlugAndChargeAction?

        val request = GetJobStatusRequest(
            mbbConnector,
            operationList,
            pendingAction
        )

        // Three outcomes come out of this: a job with its status, a successful response without a
        // job (Vanished), or a request error. Only the first returns a refreshed action.
        when (val result = performRequest(request)) {
            is Success -> {
                // This is a success. No matter what the corresponding job status is, we'll use it...
                refreshedPendingAction = result.result
                // The status is forwarded as is, whether it is pending or terminal. The
                // coordinator decides what it means.
                refreshStatus = if (refreshedPendingAction != null) {
                    // Forward the status, no matter what it is
                    PendingActionCoordinatorRefreshResult.Status.Success(refreshedPendingAction.pendingStatus)
                } else {
                    // The job has vanished...
                    PendingActionCoordinatorRefreshResult.Status.Vanished
                }
            }

            is Failure -> {
                // This is a failure. We don't have a job status
                refreshedPendingAction = null
                // No refreshed action is returned, so the coordinator keeps its existing copy of
                // the pending action.
                refreshStatus = PendingActionCoordinatorRefreshResult.Status.Error(result.error)
            }
        }

        // Return the result
        return PendingActionCoordinatorRefreshResult(
            refreshStatus,
            refreshedPendingAction
        )
    }

    /**
     * The base service is shut down first, and only then does the listener stop receiving
     * notifications.
     */
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Fails with InsufficientPermissions when the operation is not available for this service,
     * instead of returning false.
     */
    fun securePINRequired(actionType: ActionType): Result<Boolean, InsufficientPermissions> {
        return when (val result = operation(actionType)) {
            is Success -> Success(result.result.requiresSPIN)
            is Failure -> result.convert()
        }
    }

    fun operation(actionType: ActionType): Result<Service.Operation, InsufficientPermissions> {
        val operationId = getOperationId(actionType)

        // A null operation means the action is not permitted. The error carries the VIN, the
        // operation id and the service id as context.
        return operation(serviceId, operationId, true)?.let {
            Success(it)
        } ?: Failure(InsufficientPermissions(
            ContextualizedErrorContext
                .withMBBVehicleIdentifier(vehicle.vin)
                .settingMBBOperationId(operationId)
                .settingMBBServiceId(serviceId)
        ))
    }

    /**
     *  Activate the Plug&Charge operation.
     *
     *  @param completionHandler completion handler to use when processing the completion result. Default
     *  is [WorkerHandler]
     *  @param securePIN if applicable to this operation
     *  @param completion will be called in the provided completion handler when the request completes
     */
    fun activate(
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) = performActionRequest(ActionType.ACTIVATE, securePIN, completionHandler, completion)

    /**
     *  Deactivate the Plug&Charge operation.
     *
     *  @param completionHandler completion handler to use when processing the completion result. Default
     *  is [WorkerHandler]
     *  @param securePIN if applicable to this operation
     *  @param completion will be called in the provided completion handler when the request completes
     */
    fun deactivate(
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) = performActionRequest(ActionType.DEACTIVATE, securePIN, completionHandler, completion)

    /**
     *  Register a contract for Plug&Charge operation.
     *
     *  @param emaID EMAID
     *  @param completionHandler completion handler to use when processing the completion result. Default
     *  is [WorkerHandler]
     *  @param completion will be called in the provided completion handler when the request completes
     */
    fun registerContract(
        emaID: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) = performRequestWithOperationListCompletion(
        OperationId.plugAndChargeRegisterContract,
        completionHandler = completionHandler,
        completion = completion,
    ) { mbbConnector, operationList, _ ->
        RegisterContractRequest(
            mbbConnector,
            operationList,
            emaID,
        )
    }

    /**
     *  Checks the Contract status for the provided EMAID and vehicle.
     *
     *  @param emaID EMAID
     *  @param completionHandler completion handler to use when processing the completion result. Default
     *  is [WorkerHandler]
     *  @param resultHandler will be called in the provided completion handler when the request completes
     */
    fun checkContractRegistrationStatus(
        emaID: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<RegisterContractStatus?, MBBError>) -> Unit,
    ) = performRequestWithOperationListResultHandler(
        OperationId.plugAndChargeCheckContractRegistrationStatus,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    ) { mbbConnector, operationList, _ ->
        FrontendStatusRequest(
            mbbConnector,
            operationList,
            emaID,
            )
    }

    /**
     *  Activate / deactivate the Plug&Charge operation.
     *
     *  @param actionType activation / deactivation
     *  @param securePIN if applicable to this operation
     *  @param completionHandler completion handler to use when processing the completion result. Default
     *  is [WorkerHandler]
     *  @param completion will be called in the provided completion handler when the request completes
     */
    internal fun performActionRequest(
        actionType: ActionType,
        securePIN: String?,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) = performPendingActionRequestWithOperationListAndSecurePIN(
        getOperationId(actionType),
        securePIN,
        completionHandler = completionHandler,
        completion = completion
    ) { mbbConnector, operationList, securePIN ->
        ActivateDeactivateRequest(
            mbbConnector,
            operationList,
            securePIN,
            actionType
        )
    }

    /**
     * Exhaustive when. A new ActionType will not compile until it is mapped to an operation id.
     */
    private fun getOperationId(actionType: ActionType): OperationId = when (actionType) {
        ActionType.ACTIVATE -> OperationId.plugAndChargeActivatePnc
        ActionType.DEACTIVATE -> OperationId.plugAndChargeDeactivatePnc
    }

    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {

        /**
         * Read once when the listener is created. It matches the vehicle passed to the
         * constructor.
         */
        override val vin: String = this@PlugAndChargeService.vehicle.vin

        override val serviceId: ServiceId = ServiceId.plugAndCharge

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Notifications of any other type are ignored, including the refresh below.
            if (pushNotification !is PlugAndChargePushNotification) {
                return
            }

            // Look if we have a pending action to handle
            pushNotification.actionId?.let { pushNotificationActionId ->
                this@PlugAndChargeService.pendingActionCoordinator.pendingAction(pushNotificationActionId)?.let { pendingAction ->
                    // When the action has been finished, always update the status to be finished, and in addition
                    // fulfill the pending action in the coordinator to update the status correctly
                    when (pushNotification.task) {
                        // These tasks are only logged. The pending action stays open and is
                        // settled later by a SUCCESS, FAILED or UNFETCHED notification or a status
                        // poll.
                        PlugAndChargePushNotification.Task.PNC_ACTIVATED, PlugAndChargePushNotification.Task.PNC_DEACTIVATED -> {
                            Logger.w(
                                tag = "mbbconnector",
                            ) { "onMbbPushNotificationReceived(): Unexpected PnC push notification $pushNotification" }
                        }
                        // SUCCESS, FAILED and UNFETCHED are all terminal. Each one copies the
                        // action with the matching status and fulfills it as FINISHED, so a failed
                        // job also ends the pending action.
                        PlugAndChargePushNotification.Task.SUCCESS -> {
                            this@PlugAndChargeService.pendingActionCoordinator.fulfill(
                                pendingAction.copy(status = PlugAndChargeAction.Status.SUCCESS),
                                PendingActionFinishedStatus.FINISHED,
                            )
                        }
                        PlugAndChargePushNotification.Task.FAILED -> {
                            this@PlugAndChargeService.pendingActionCoordinator.fulfill(
                                pendingAction.copy(status = PlugAndChargeAction.Status.FAILED),
                                PendingActionFinishedStatus.FINISHED,
                            )
                        }
                        PlugAndChargePushNotification.Task.UNFETCHED -> {
                            this@PlugAndChargeService.pendingActionCoordinator.fulfill(
                                pendingAction.copy(status = PlugAndChargeAction.Status.UNFETCHED),
                                PendingActionFinishedStatus.FINISHED,
                            )
                        }
                    }
                } ?: run {
                    // The id does not match any pending action, for example because it was already
                    // fulfilled. A notification without an actionId skips both branches silently.
                    Logger.w(
                        tag = "mbbconnector",
                    ) { "onMbbPushNotificationReceived(): Received push notification with id not matching any pending action $pushNotification" }
                }
            }

            // Refresh if requested
            if (pushNotification.shouldRefresh) {
                // This runs whether or not a pending action matched, so the report can update even
                // when the action id is unknown.
                refresh()
            }
        }
    }
}
