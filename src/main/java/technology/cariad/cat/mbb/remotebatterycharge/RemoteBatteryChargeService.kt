package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ParameterId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Service for remote battery charging. It keeps a charge report and tracks at most the pending
 * actions its coordinator holds, and it reacts to push notifications for this vehicle's VIN.
 */
class RemoteBatteryChargeService(
    vehicle: Vehicle,
    reportResult: LoadableResult<RemoteBatteryChargeReport>? = null
) :
    ServiceWithReportAndPendingAction<RemoteBatteryChargeReport, RemoteBatteryChargeAction>(
        serviceId = ServiceId.remoteBatteryCharge,
        vehicle = vehicle,
        reportResult = reportResult) {

    companion object {
        /**
         * @return RemoteBatteryChargeService instance from the given [serializedData].
         *
         * @param vehicle The vehicle which this service corresponds to.
         * @param serializedData Serialized and optional filtered content of a RemoteBatteryChargeService.
         */
        internal fun deserialize(vehicle: Vehicle, serializedData: JSONObject?): RemoteBatteryChargeService {
            // The report is restored first so the service starts with its last known state, or
            // none if the data holds no report or is null.
            val report =
                ServiceWithReport.deserializeOptionalReport(serializedData, RemoteBatteryChargeReport.Deserializer)
            val result = RemoteBatteryChargeService(vehicle, report)
            // Pending actions can only be restarted once the instance and its coordinator exist.
            // This reads the same object that serialize() writes the pending actions into.
            result.pendingActionCoordinator.deserializeAndStartPendingActions(serializedData, RemoteBatteryChargeAction)
            return result
        }
    }

    /**
     * Created once per service so that shutdown() removes the same instance that init registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // The listener is registered at construction and stays active until shutdown().
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * Operation checked and used when the charge report is refreshed.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.remoteBatteryChargeGetStatusAndSettings
    /**
     * Operation used to poll the status of a pending action.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remoteBatteryChargeGetJobStatus

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<RemoteBatteryChargeReport?, MBBError>) -> Unit
    ) {
        val request = RemoteBatteryChargeReportRequest(mbbConnector, operationList)

        // Runs as a scheduled request rather than an immediate one, and the result goes straight
        // to the base class handler.
        performScheduledRequest(request, resultHandler)
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemoteBatteryChargeAction
    ): PendingActionCoordinatorRefreshResult<RemoteBatteryChargeAction> {
        val request =
            RemoteBatteryChargeActionStatusRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                action = pendingAction
            )
        val result = performRequest(request)

        val refreshStatus: PendingActionCoordinatorRefreshResult.Status
        val refreshedPendingAction: RemoteBatteryChargeAction?
        when (result) {
            is Success -> {
                refreshedPendingAction = result.result
                // A successful response with no action means the backend no longer knows the
                // action. It is reported as Vanished, not as an error.
                refreshStatus = if (refreshedPendingAction != null) {
                    PendingActionCoordinatorRefreshResult.Status.Success(refreshedPendingAction.pendingStatus)
                } else {
                    PendingActionCoordinatorRefreshResult.Status.Vanished
                }
            }
            is Failure -> {
                // On failure no refreshed action is returned, so the coordinator only gets the
                // error.
                refreshStatus = PendingActionCoordinatorRefreshResult.Status.Error(result.error)
                refreshedPendingAction = null
            }
        }

        return PendingActionCoordinatorRefreshResult(status = refreshStatus, updatedAction = refreshedPendingAction)
    }

    override fun serialize(): JSONObject {
        val serializedService = super.serialize()
        // Pending actions are added to the base serialization so that deserialize() can restore
        // both the report and the actions from one object.
        return pendingActionCoordinator.serializePendingActions(encodeInto = serializedService)
    }

    override fun shutdown() {
        super.shutdown()

        // Removed after the base shutdown, so pushes are still accepted while the base class is
        // winding down.
        removePushNotificationListener(pushNotificationListener)
    }

    val supportsAdditionalChargingSettings: Boolean
        get() {
            // Defaults to false when the service or the additionalChargingSettings parameter is
            // missing, or when the parameter has no value.
            var supportsAdditionalChargingSettings = false
            service?.let { service ->
                service.parameter(ParameterId.additionalChargingSettings)?.value?.let { isSupported ->
                    supportsAdditionalChargingSettings = isSupported.toBoolean()
                }
            }
            return supportsAdditionalChargingSettings
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.startCharging(completed: ...) is possible.
     */
    val isStartChargingAllowed: Boolean
        get() {
            // True if either start variant is allowed, matching the fallback in startCharging().
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeStartChargingNoSet) ||
                    isOperationAllowed(operationId = OperationId.remoteBatteryChargeStartCharging)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.stopCharging(completed: ...) is possible.
     */
    val isStopChargingAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeStopCharging)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.resetChargerSettings(completed: ...) is possible.
     */
    val isResetChargerSettingsAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeResetChargeSettings)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.requestCurrentSettings(completed: ...) is possible.
     */
    val isRequestCurrentChargerSettingsAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeRequestCurrentSettings)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.allowAutomaticPlugUnlock(settings: completed: ...) is possible.
     */
    val isSettingAutomaticPlugUnlockAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeAllowPlugUnlock)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.selectChargeMode(chargeMode: completed: ...) is possible.
     */
    val isChargeModeSelectionAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeChargeModeSelection)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.loadNotificationSettings(completed: ...) is possible.
     */
    val isLoadNotificationSettingsAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeGetNotificationSettings)
        }

    /**
     * Queries the operation list to check if RemoteBatteryCharge.setNotificationSettings(settings: completed: ...) is possible.
     */
    val isSetNotificationSettingsAllowed: Boolean
        get() {
            return isOperationAllowed(operationId = OperationId.remoteBatteryChargeSetNotificationSettings)
        }

    /**
     * Starts the charging process.
     *
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun startCharging(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The variant without settings is preferred whenever the operation list allows it.
        if (isOperationAllowed(operationId = OperationId.remoteBatteryChargeStartChargingNoSet)) {
            performActionRequest(
                actionType = RemoteBatteryChargeActionType.START,
                operationId = OperationId.remoteBatteryChargeStartChargingNoSet,
                settings = null,
                completionHandler = completionHandler,
                completion = completion
            )
            return
        }

        // Fallback used whenever the NoSet variant is not allowed. The allowance of this operation
        // is not checked here.
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.START,
            operationId = OperationId.remoteBatteryChargeStartCharging,
            settings = null,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Stops the charging process.
     *
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun stopCharging(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.STOP,
            operationId = OperationId.remoteBatteryChargeStopCharging,
            settings = null,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Resets the charger settings.
     *
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun resetChargerSettings(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.RESET_SETTINGS,
            operationId = OperationId.remoteBatteryChargeResetChargeSettings,
            settings = null,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Requests the current charger settings.
     *
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun requestCurrentSettings(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.REQUEST_CURRENT,
            operationId = OperationId.remoteBatteryChargeRequestCurrentSettings,
            settings = null,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Selects the charging mode.
     *
     * @param chargeMode ChargeMode to be set.
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun selectChargeMode(
        chargeMode: ChargerSettings.ChargeMode,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The settings carry only the charge mode, with no reason or state attached. All other
        // fields are left at their defaults.
        val settings = ChargerSettings(chargeMode = ValueReasonState(value = chargeMode))
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.SELECT_CHARGING_MODE,
            operationId = OperationId.remoteBatteryChargeChargeModeSelection,
            settings = settings,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Specifies if and under which conditions the vehicle is allowed to unlock the charging plug automatically.
     *
     * @param automaticPlugUnlockSettings AutomaticPlugUnlockSettings to be set.
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun allowAutomaticPlugUnlock(
        automaticPlugUnlockSettings: ChargerSettings.AutomaticPlugUnlockSettings,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The settings carry only the plug unlock settings.
        val settings = ChargerSettings(automaticPlugUnlockSettings = automaticPlugUnlockSettings)
        performActionRequest(
            actionType = RemoteBatteryChargeActionType.ALLOW_AUTOMATIC_PLUG_UNLOCK,
            operationId = OperationId.remoteBatteryChargeAllowPlugUnlock,
            settings = settings,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Loads the notification settings.
     *
     * @param completionHandler Optional. The handler to be notified on.
     * @param resultHandler The handler returning the notification settings.
     */
    fun loadNotificationSettings(
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<NotificationSettings, MBBError>) -> Unit
    ) {
        // A plain result request, not a pending action, so no push notification or status polling
        // follows it.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.remoteBatteryChargeGetNotificationSettings,
            completionHandler = completionHandler,
            resultHandler = resultHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                GetNotificationSettingsRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList
                )
            }
        )
    }

    /**
     * Sets the notification settings.
     *
     * @param notificationSettings NotificationSettings to be set.
     * @param completionHandler Optional. The handler to be notified on.
     * @param completion The completion handler executed at the end of the call.
     */
    fun setNotificationSettings(
        notificationSettings: NotificationSettings,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Completes with only an error or null. The stored report is not updated from this call.
        performRequestWithOperationListCompletion(
            operationId = OperationId.remoteBatteryChargeSetNotificationSettings, completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, _ ->
                SetNotificationSettingsRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    notificationSettings = notificationSettings
                )
            }
        )
    }

    /**
     * Shared by all charging actions. Each call is tracked as a pending action, which a status
     * poll or a push notification later resolves. The third builder argument is not used.
     */
    internal fun performActionRequest(
        actionType: RemoteBatteryChargeActionType,
        operationId: OperationId,
        settings: ChargerSettings?,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationList(
            operationId = operationId,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, _ ->
                RemoteBatteryChargeActionRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    actionType = actionType,
                    settings = settings
                )
            }
        )
    }

    /**
     * Bound to this service's id and the vehicle's VIN, both read once when the service is
     * created.
     */
    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        override val serviceId: ServiceId = this@RemoteBatteryChargeService.serviceId
        override val vin: String = this@RemoteBatteryChargeService.vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Notifications of any other type are logged and dropped, and no refresh is triggered
            // for them.
            if (pushNotification !is RemoteBatteryChargePushNotification) {
                Logger.w("mbbconnector", message = { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" })
                return
            }

            val newStatus = pushNotification.actionState
            val actionId = pushNotification.actionId

            // A notification is matched to a pending action only when it carries both a state and
            // an action id.
            if (newStatus != null && actionId != null) {
                val pendingAction = pendingActionCoordinator.pendingAction(id = actionId)
                val refreshedPendingAction =
                    pendingAction?.copy(state = newStatus, failureReason = pushNotification.errorCode)
                val pendingActionFinishedStatus = refreshedPendingAction?.let { pendingAction -> pendingAction.pendingActionFinishedStatus }

                // The coordinator is fulfilled only for a known action whose new state gives a
                // finished status. An unknown id, or a state with no finished status, leaves the
                // coordinator unchanged and ends up in this log.
                if (refreshedPendingAction != null && pendingActionFinishedStatus != null) {
                    pendingActionCoordinator.fulfill(refreshedPendingAction, pendingActionFinishedStatus)
                } else {
                    Logger.w("mbbconnector", message = { "onMbbPushNotificationReceived(): No pending action found matching the action Id ${pushNotification.actionId} -> Ignore." })
                }
            } else if (newStatus != null) {
                Logger.w("mbbconnector", message = { "onMbbPushNotificationReceived(): No valid action Id found in $pushNotification -> Ignore." })
            }

            // The refresh runs independently of the matching above, even when the notification was
            // ignored for the pending action.
            if (pushNotification.shouldRefresh) {
                refresh()
            }
        }
    }
}
