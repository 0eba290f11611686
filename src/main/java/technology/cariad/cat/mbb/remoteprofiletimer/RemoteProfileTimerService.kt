/*
 * Gives access to a vehicle's remote profile timer service: it reads capability flags from
 * operation parameters, sends timer and profile changes as pending actions, and reloads the report
 * and the status of pending actions. The pending action coordinator is the shared state: action
 * requests enqueue into it, status reloads and push notifications update or fulfill its entries,
 * and serialize and deserialize save and restore it next to the report. The push listener is
 * registered when the service is constructed and stays registered until shutdown, so each instance
 * must be shut down to detach it.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.operation
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ParameterId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * RemoteProfileTimerService is a service that allows controlling
 * timers and profiles for charging and climatisation.
 */
class RemoteProfileTimerService internal constructor(
    vehicle: Vehicle,
    reportResult: LoadableResult<RemoteProfileTimerReport>? = null
) : ServiceWithReportAndPendingAction<RemoteProfileTimerReport, RemoteProfileTimerAction>(
    ServiceId.remoteProfileTimer,
    vehicle,
    reportResult
) {

    companion object {

        /**
         * Rebuilds a service from JSON written by serialize: the report is restored through the
         * constructor, then the same JSON object is handed to the coordinator, because serialize
         * writes both into one object.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteProfileTimerService {
            val service = RemoteProfileTimerService(
                vehicle,
                ServiceWithReport.deserializeReport(serialized, RemoteProfileTimerReport.Deserializer)
            )
            // This can only run after construction because the coordinator belongs to the new
            // instance, whose init has already registered its push listener.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized,
                RemoteProfileTimerAction
            )
            return service
        }
    }

    /**
     * Kept in a field so that shutdown removes the same instance that init added.
     */
    private val pushNotificationListener: PushNotificationListener = PushNotificationListener()

    init {
        // Runs for every instance, including ones built by deserialize, so notifications for this
        // service and VIN reach the coordinator from the start.
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * Extends the base serialization with the pending actions; this is the counterpart of
     * deserialize, which reads both back from the one object.
     */
    override fun serialize(): JSONObject =
        super.serialize().let { result ->
            pendingActionCoordinator.serializePendingActions(result)
        }

    /**
     * Indicates whether the service supports additional charging settings.
     *
     * @return True if the service supports additional charging settings, false otherwise.
     */
    val supportsAdditionalChargingSettings: Boolean
        get() = service?.let { service ->
            service.parameter(ParameterId.additionalChargingSettings)
                ?.value
                ?.toBoolean() == true
        } ?: false

    /**
     * Indicates whether the setTimers operation is allowed.
     */
    val isSetTimersAllowed: Boolean
        get() = isOperationAllowed(
            operationId = OperationId.remoteProfileTimerSetTimers
        )

    /**
     * Indicates whether the setProfiles operation is allowed.
     */
    val isSetProfilesAllowed: Boolean
        get()= isOperationAllowed(
            operationId = OperationId.remoteProfileTimerSetProfiles
        )

    /**
     * Indicates whether the setTimersAndProfiles operation is allowed.
     */
    val isSetTimersAndProfilesAllowed: Boolean
        get() = isOperationAllowed(
            operationId = OperationId.remoteProfileTimerSetTimersAndProfiles
        )


    /**
     * Provides a list of supported timer element positions.
     *
     * @param vehicleSupportsProfiles If true, profiles are supported by the vehicle.
     * @return List of ElementPosition objects.
     */
    fun supportedElementPositions(vehicleSupportsProfiles: Boolean = true): List<Timer.ElementPosition> {
        // Capability flags are read from the parameters of one operation picked by
        // setTimersOperation; if that operation is absent from the operation list, no position is
        // reported.
        val setTimersOperation = setTimersOperation(vehicleSupportsProfiles) ?: return emptyList()
        // mapOf keeps insertion order, so the result is always ordered front left, front right,
        // rear left, rear right.
        val zoneSettingParameters = mapOf(
            ParameterId.zoneSettingSupportedFrontLeft to Timer.ElementPosition.FRONT_LEFT,
            ParameterId.zoneSettingSupportedFrontRight to Timer.ElementPosition.FRONT_RIGHT,
            ParameterId.zoneSettingSupportedRearLeft to Timer.ElementPosition.REAR_LEFT,
            ParameterId.zoneSettingSupportedRearRight to Timer.ElementPosition.REAR_RIGHT
        )
        // For example, if only the front-left and rear-right parameters are true, the result is
        // [FRONT_LEFT, REAR_RIGHT]; unset or false parameters are dropped.
        return zoneSettingParameters.mapNotNull { (parameterId, value) ->
            if (setTimersOperation.parameterIsTrue(parameterId)) value else null
        }
    }

    /**
     * Indicates whether mirror heating is supported.
     *
     * @param vehicleSupportsProfiles If true, profiles are supported by the vehicle.
     * @return True if mirror heating is supported, false otherwise.
     */
    fun isMirrorHeatingSupported(vehicleSupportsProfiles: Boolean = true): Boolean =
        setTimersOperation(vehicleSupportsProfiles)
            ?.parameterIsTrue(ParameterId.mirrorWindowHeatingSupported) == true

    /**
     * Indicates whether changing of the target temperature is supported.
     *
     * @param vehicleSupportsProfiles If true, profiles are supported by the vehicle.
     * @return true if target temperature setting is supported, false otherwise.
     */
    fun isChangingTargetTemperatureSupported(vehicleSupportsProfiles: Boolean = true): Boolean =
        setTimersOperation(vehicleSupportsProfiles)
            ?.parameterIsTrue(ParameterId.changeTargetTemperatureSupported) == true

    /**
     * Sets the timers.
     *
     * Requires operation [OperationId.remoteProfileTimerSetTimers].
     *
     * @param timers List of Timer objects to set.
     * @param completionHandler Handler to run the completion on.
     * @param completion Called upon completion of the request.
     */
    fun setTimers(
        timers: List<Timer>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Each public setter wraps its lists in the matching action type and pairs it with the
        // operation id named in its documentation; setProfiles and setTimersAndProfiles below do
        // the same.
        performActionRequest(
            actionType = RemoteProfileTimerActionType.SetTimers(timers),
            operationId = OperationId.remoteProfileTimerSetTimers,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Sets the profiles to the given list.
     *
     * Requires operation [OperationId.remoteProfileTimerSetProfiles].
     *
     * @param profiles Complete profile settings.
     * @param completionHandler Handler to run the completion on.
     * @param completion Called upon completion of the request.
     */
    fun setProfiles(
        profiles: List<Profile>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performActionRequest(
            actionType = RemoteProfileTimerActionType.SetProfiles(profiles),
            operationId = OperationId.remoteProfileTimerSetProfiles,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Sets the timers and profiles.
     *
     * Requires operation [OperationId.remoteProfileTimerSetTimersAndProfiles].
     *
     * @param timers List of Timer objects to set.
     * @param profiles Complete profile settings.
     * @param completionHandler Handler to run the completion on.
     * @param completion Called upon completion of the request.
     */
    fun setTimersAndProfiles(
        timers: List<Timer>,
        profiles: List<Profile>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performActionRequest(
            actionType = RemoteProfileTimerActionType.SetTimersAndProfiles(timers, profiles),
            operationId = OperationId.remoteProfileTimerSetTimersAndProfiles,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    /**
     * Picks which operation holds the capability parameters: with profiles (the default) it is
     * setTimersAndProfiles, without them setTimers. A null result makes the callers above answer
     * false or an empty list.
     */
    internal fun setTimersOperation(vehicleSupportsProfiles: Boolean): OperationList.Service.Operation? {
        val operationId = if (vehicleSupportsProfiles) {
            OperationId.remoteProfileTimerSetTimersAndProfiles
        } else {
            OperationId.remoteProfileTimerSetTimers
        }
        return operation(operationId = operationId)
    }

    /**
     * Overrides of the base class: the operation used to reload the report, the one used to reload
     * pending action status, and the action limit value.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.remoteProfileTimerGetStatus
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remoteProfileTimerActionStatus
    override val maximumNumberOfEnqueuedActions = 2

    internal override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<RemoteProfileTimerReport?, MBBError>) -> Unit
    ) {
        // The request is built from the connector and the operation list supplied by the caller.
        // Its result goes to resultHandler, and a successful result may still hold a null report.
        val request = GetTimersAndProfilesRequest(mbbConnector, operationList)

        performScheduledRequest(request, resultHandler)
    }

    /**
     * Maps the fetched status into the coordinator's result type. On success the returned action
     * and its pendingStatus are passed on. On failure the error is wrapped and no action is
     * returned, so the coordinator gets no updated copy.
     */
    internal override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemoteProfileTimerAction
    ): PendingActionCoordinatorRefreshResult<RemoteProfileTimerAction> =
        GetActionStatusRequest(
            mbbConnector,
            operationList,
            pendingAction
        ).let { request ->
            when (val result = performRequest(request)) {
                is Success -> {
                    val newAction = result.result
                    PendingActionCoordinatorRefreshResult(
                        PendingActionCoordinatorRefreshResult.Status.Success(newAction.pendingStatus),
                        newAction
                    )
                }
                is Failure -> PendingActionCoordinatorRefreshResult(
                    PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                    null
                )
            }
        }

    /**
     * Shared by all three setters. The helper supplies the connector and operation list and
     * receives a FireActionRequest for the captured actionType; the lambda's third argument is not
     * used. The completion is run through completionHandler.
     */
    internal fun performActionRequest(
        actionType: RemoteProfileTimerActionType,
        operationId: OperationId,
        completionHandler: CompletionHandler,
        completion: (MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationList(
            operationId,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            FireActionRequest(mbbConnector, operationList, actionType)
        }
    }

    /**
     * Base shutdown runs first, then the listener is detached, which undoes the registration made
     * in init.
     */
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * An inner class so it can reach the service's coordinator, serviceId, vehicle and refresh.
     */
    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {

        /**
         * Together with vin, identifies the service and vehicle this listener is registered for.
         */
        override val serviceId: ServiceId = this@RemoteProfileTimerService.serviceId
        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {

            // Other notification types are logged and dropped, and no refresh is triggered for
            // them.
            if (pushNotification !is RemoteProfileTimerPushNotification) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" }
                return
            }

            // The pending action is only updated when the notification carries an action state;
            // the refresh check at the end runs either way.
            pushNotification.actionState?.let { actionState ->
                val actionId = pushNotification.actionId
                if (actionId == null) {
                    Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No valid action Id found in $pushNotification -> Ignore." }
                } else {
                    // Looks up the pending action by id and copies it with the new state. It is
                    // fulfilled only if that state yields a finished status, so a state that gives
                    // none leaves the action pending. The warning runs whenever this chain ends in
                    // null.
                    pendingActionCoordinator.pendingAction(actionId)
                        ?.copy(state = actionState)
                        ?.let { fulfilledAction ->
                            fulfilledAction.pendingActionFinishedStatus
                                ?.let { pendingActionStatus ->
                                    pendingActionCoordinator.fulfill(fulfilledAction, pendingActionStatus)
                                }
                        } ?: Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No pending action found matching the action Id $actionId -> Ignore." }
                }
            }

            // Runs after any action handling, so a notification can both finish an action and
            // reload the report.
            if (pushNotification.shouldRefresh) refresh()
        }
    }
}
