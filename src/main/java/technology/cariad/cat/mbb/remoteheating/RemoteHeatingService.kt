package technology.cariad.cat.mbb.remoteheating

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.operation
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.requiresSecurePIN
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ParameterId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * A RemoteHeatingService is composed of a HeatingReport, and pending HeatingActions. A similar
 * RemoteHeatingService can be constructed from a valid JSON object.
 */
class RemoteHeatingService(
    vehicle: Vehicle,
    report: LoadableResult<HeatingReport>? = null
) : ServiceWithReportAndPendingAction<HeatingReport, HeatingAction>(
    serviceId = ServiceId.remoteHeating,
    vehicle = vehicle,
    reportResult = report
) {

    /**
     * This must be declared above the init block. Property initializers and init blocks run in
     * declaration order, so a later declaration would still be null when it is registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // Every instance registers itself with the vehicle's push notifications. shutdown is the
        // only place that removes it.
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * The OperationId used for refreshing the report.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.remoteHeatingGetStatus

    /**
     * The OperationId used for refreshing the status of pending actions.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remoteHeatingGetRequestStatus

    /**
     * Whether there is write permission to perform a QuickStart action.
     */
    val isQuickStartAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteHeatingQuickStart)
        }

    /**
     * Whether there is write permission to perform a QuickStop action.
     */
    val isQuickStopAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteHeatingQuickStop)
        }

    /**
     * Whether there is write permission to send departure timers.
     */
    val isSendTimersAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteHeatingSetDepartureTimers)
        }

    /**
     * Whether there is write permission to send deactivated departure timers.
     */
    val isSendDeactivatedTimersAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteHeatingSetDeactivatedDepartureTimers)
        }

    /**
     * Whether the timestamp fields in the departure timers use UTC; true unless the service says otherwise.
     */
    val supportsUTCDateFormat: Boolean
        get() {
            // A parameter value of "1" selects UTC and any other value selects local time. A
            // missing service, parameter or value falls back to UTC.
            return service?.
                parameter(ParameterId.timerTransformationUtc)?.
                value?.let { it == "1" } ?: true
        }

    /**
     * The OperationList.Service.Operation for requesting a QuickStart action.
     */
    val quickStartOperation: OperationList.Service.Operation?
        get() {
            return operation(operationId = OperationId.remoteHeatingQuickStart)
        }

    /**
     * Constructs a JSON object from the RemoteHeatingService.
     *
     * @return A valid JSON object.
     */
    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val json = super.serialize()

        // Pending actions are added to the same object as the base fields. deserialize reads both
        // back from that one object.
        return pendingActionCoordinator.serializePendingActions(json)
    }

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<HeatingReport?, MBBError>) -> Unit
    ) {
        // The report request uses the same UTC setting as the timer request. This keeps timestamps
        // read and written in one format.
        val request = HeatingReportRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            supportsUTCDateFormat = supportsUTCDateFormat)

        performScheduledRequest(request, resultHandler)
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: HeatingAction
    ): PendingActionCoordinatorRefreshResult<HeatingAction> {
        val request = StatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            action = pendingAction)

        return when (val result = performRequest(request)) {
            is Success -> {
                // A successful status response without a pending status is reported as Vanished,
                // not as an error.
                val status = result.result.pendingStatus
                    ?.let { PendingActionCoordinatorRefreshResult.Status.Success(it) }
                    ?: PendingActionCoordinatorRefreshResult.Status.Vanished

                PendingActionCoordinatorRefreshResult(status, result.result)
            }

            is Failure -> {
                // A failed request carries no action. Only the error is passed on.
                PendingActionCoordinatorRefreshResult(
                    status = PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                    updatedAction = null)
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun shutdown() {
        super.shutdown()
        // The listener is removed after the base shutdown. Until then, pushes can still reach the
        // coordinator.
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Creates the Service.Operation for setting timers.
     *
     * @param timers The timers that are to be set.
     * @return The Service.Operation for setting the timers.
     */
    fun operationForTimers(timers: Map<TimerId, DepartureTimer>): OperationList.Service.Operation? {
        // Returns null when the operation chosen for these timers is not in the operation list.
        return operation(operationId = timers.operationId)
    }

    /**
     * Whether a secure PIN is required to send the timers.
     *
     * @param timers The timers that are to be set.
     * @return Result.Success with the secure PIN requirement status or Result.Failure if the
     * Service.Operation to send the timers is not available.
     */
    fun timersRequireSecurePIN(timers: Map<TimerId, DepartureTimer>): Result<Boolean, MBBError.InsufficientPermissions> {
        // The operation depends on the timers' content. This makes the PIN and permission answer
        // match the operation that sendTimer will request for the same map.
        return operation(operationId = timers.operationId)?.let {
            Success(it.requiresSPIN)
        } ?: Failure(
            MBBError.InsufficientPermissions(
                context = ContextualizedErrorContext
                    .withMBBVehicleIdentifier(vehicle.vin)
                    .settingMBBOperationId(timers.operationId)
                    .settingMBBServiceId(serviceId)
            )
        )
    }

    /**
     * Whether a secure PIN is required for the QuickStart action.
     *
     * @return Result.Success with the secure PIN requirement status or Result.Failure if the
     * Service.Operation for the QuickStart action is not available.
     */
    fun quickStartRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return requiresSecurePIN(operationId = OperationId.remoteHeatingQuickStart)
    }

    /**
     * Whether a secure PIN is required for the QuickStop action.
     *
     * @return Result.Success with the secure PIN requirement status or Result.Failure if the
     * Service.Operation for the QuickStop action is not available.
     */
    fun quickStopRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return requiresSecurePIN(operationId = OperationId.remoteHeatingQuickStop)
    }

    /**
     * Quickly turns on the heating.
     *
     * @param climatisationDuration For how long the heating is to run.
     * @param securePIN The secure PIN to launch the QuickStart action.
     * @param completion The result handler.
     */
    fun quickStart(
        climatisationDuration: TimeMeasurement,
        securePIN: String?,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = OperationId.remoteHeatingQuickStart,
            securePIN = securePIN,
            requestBuilder = { mbbConnector, operationList, securePIN ->
                QuickStartRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    climatisationDuration = climatisationDuration,
                    securityToken = securePIN
                )
            },
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Turns off the heating.
     *
     * @param securePIN The secure PIN to launch the QuickStop action.
     * @param completion The result handler.
     */
    fun quickStop(
        securePIN: String?,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = OperationId.remoteHeatingQuickStop,
            securePIN = securePIN,
            requestBuilder = { mbbConnector, operationList, securePIN ->
                QuickStopRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    securityToken = securePIN
                )
            },
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Sets the departure timers.
     *
     * @param timers The timers that are to be set.
     * @param heaterMode The heater mode used with the timers.
     * @param securePIN The secure PIN to launch the SetDepartureTimers action.
     * @param completion The result handler.
     */
    fun sendTimer(
        timers: Map<TimerId, DepartureTimer>,
        heaterMode: HeaterMode,
        securePIN: String?,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The operation id is derived from the timers, so a map with no programmed timer sends the
        // deactivated-timers operation. supportsUTCDateFormat is read when the request is built,
        // not when sendTimer is called.
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = timers.operationId,
            securePIN = securePIN,
            requestBuilder = { mbbConnector, operationList, securePIN ->
                DepartureTimersRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    timers = timers,
                    heaterMode = heaterMode,
                    securityToken = securePIN,
                    supportsUTCDateFormat = supportsUTCDateFormat
                )
            },
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Sets the departure timers.
     *
     * @param timers The timers that are to be set.
     * @param heaterMode The heater mode used with the timers.
     * @param securePIN The secure PIN to launch the SetDepartureTimers action.
     * @param completion The result handler.
     */
    fun sendTimer(
        timers: Map<TimerId, DepartureTimer>,
        heaterMode: HeaterMode,
        securePIN: String?,
        completion: (MBBError?) -> Unit
    ) {
        // This overload always uses WorkerHandler. It behaves the same as the default parameter
        // above.
        sendTimer(
            timers = timers,
            heaterMode = heaterMode,
            securePIN = securePIN,
            completionHandler = WorkerHandler,
            completion = completion)
    }

    // MARK: - Deserialize

    companion object {
        /**
         * Constructs a RemoteHeatingService object from a valid JSON object.
         *
         * @param vehicle The Vehicle to which this service belongs.
         * @param serialized A valid JSON object.
         * @return A RemoteHeatingService if the JSON object is valid.
         */
        @Throws(InterruptedException::class)
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): RemoteHeatingService {
            // A null or report-less JSON object yields a service without a report.
            val service = RemoteHeatingService(
                vehicle = vehicle,
                report = ServiceWithReport.deserializeOptionalReport(
                    serialized, HeatingReport.Deserializer))

            // The service has to exist first because the coordinator belongs to it. Pending
            // actions are restored and restarted only after the listener is already registered in
            // init.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(serialized, HeatingAction.Deserializer)

            return service
        }
    }

    // MARK: - Push notifications

    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * Together with vin, this selects which pushes are delivered to this listener. Both are
         * fixed when the service is constructed.
         */
        override val serviceId: ServiceId = this@RemoteHeatingService.serviceId

        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Other notification types are dropped here before any refresh. This listener handles
            // only remote heating pushes.
            if (pushNotification !is RemoteHeatingPushNotification) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" }
                return
            }

            pushNotification.status.actionStatus?.let { pushActionStatus ->
                val pushNotificationId = pushNotification.requestId
                    ?: return@let run {
                        Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received push notification without id $pushNotification" }
                        Unit
                    }

                // The pending action is looked up by the push request id. It is only updated when
                // its type matches the pushed operation's action type. The copy takes the pushed
                // state and error code. An unknown id or a type mismatch leaves the coordinator
                // untouched.
                val updatedAction = pendingActionCoordinator.pendingAction(pushNotificationId)
                    ?.takeIf { it.type == pushNotification.operation.actionType }
                    ?.copy(state = pushActionStatus, error = pushNotification.errorCode)
                    ?: return@let run {
                        Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received push notification with id not matching any pending action $pushNotification" }
                        Unit
                    }

                // Only an updated action with a finished status fulfils the pending action. If
                // there is none, the action stays pending with its old state and the notification
                // is only logged.
                when (val status = updatedAction.pendingActionFinishedStatus) {
                    null -> Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received push notification with id not matching any pending action $pushNotification" }
                    else -> pendingActionCoordinator.fulfill(action = updatedAction, finishedStatus = status)
                }
            }

            // This check runs whether or not the action status was applied. It also runs when the
            // push carried no action status at all.
            if (pushNotification.shouldRefresh) {
                this@RemoteHeatingService.refresh()
            }
        }
    }
}
