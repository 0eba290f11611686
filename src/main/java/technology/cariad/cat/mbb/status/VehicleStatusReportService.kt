package technology.cariad.cat.mbb.status

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.result
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Vehicle Status Report service.
 *
 * A vehicle status report is either requested from the vehicle (current) or loaded
 * from the stored vehicle data. Reports can also be announced via push notification.
 *
 * Requesting a current report is tracked as a pending action.
 */
class VehicleStatusReportService
internal constructor(
    vehicle: Vehicle,
    report: LoadableResult<StatusReport>? = null
) : ServiceWithReportAndPendingAction<StatusReport, VehicleStatusReportAction>(
    serviceId = ServiceId.vehicleStatusReport,
    vehicle = vehicle,
    reportResult = report
) {

    // Must stay above the init block. Initializers run in declaration order, so moving init above
    // this line would register a null listener.
    private val pushNotificationListener = VehicleStatusReportPushNotificationListener()

    init {
        // Paired with the removal in shutdown(); without it the listener stays registered after
        // shutdown.
        addPushNotificationListener(pushNotificationListener)
    }

    internal companion object {
        /**
         * Deserializes the given JSON object.
         */
        fun deserialize(vehicle: Vehicle, serializedObject: JSONObject?): VehicleStatusReportService {
            val service = VehicleStatusReportService(
                vehicle = vehicle,
                report = ServiceWithReport.deserializeOptionalReport(
                    serializedObject,
                    StatusReport
                )
            )

            // The key must match the one in serialize(), or stored pending actions are not
            // restored.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serializedObject,
                VehicleStatusReportAction.Deserializer,
                "vehicleStatus"
            )

            return service
        }
    }

    // region Overrides

    override val refreshOperationId: OperationId
        get() = OperationId.vehicleStatusReportGetStoredVehicleData

    override val refreshPendingActionOperation: OperationId
        get() = OperationId.vehicleStatusReportGetRequestStatus

    override fun serialize(): JSONObject {
        val service = super.serialize()
        // Same key as in deserialize(); changing one without the other loses pending actions
        // across serialization.
        return pendingActionCoordinator.serializePendingActions(service, "vehicleStatus")
    }

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<StatusReport?, MBBError>) -> Unit
    ) {
        val request = StoredReportRequest(mbbConnector, operationList)
        performScheduledRequest(request, resultHandler)
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: VehicleStatusReportAction
    ): PendingActionCoordinatorRefreshResult<VehicleStatusReportAction> {
        // Request the state for the pending action from the server.
        val request = VehicleStatusReportActionStatusRequest(mbbConnector, operationList, pendingAction)
        // Runs directly in the coroutine, unlike reloadReport, which goes through the scheduled
        // request path.
        val requestResult = performRequest(request)

        val action: VehicleStatusReportAction?
        val status: PendingActionCoordinatorRefreshResult.Status
        when (requestResult) {
            is Success -> {
                val state: VehicleStatusReportAction.State? = requestResult.result

                // Trigger the coordinator to handle the new pending status. In some cases,
                // e.g. when the state for a pending action was not received, there is no pending
                // status.
                val pendingStatus = state?.let { it.getPendingStatus() }
                // A null status, including a null state from the server, is reported as Vanished
                // with no action.
                if (pendingStatus != null) {
                    status = PendingActionCoordinatorRefreshResult.Status.Success(pendingStatus)

                    // Update the pending action. If the pending status is failed, update the pending action's error.
                    action = if (pendingStatus != PendingStatus.FAILED) {
                        // Clears any earlier error, so an action that recovers from a failed state
                        // no longer carries it.
                        pendingAction.copy(state = state, error = null)
                    } else {
                        pendingAction.copy(state = state, error = VehicleStatusReportActionError.ACTION_FAILED)
                    }
                } else {
                    status = PendingActionCoordinatorRefreshResult.Status.Vanished
                    action = null
                }
            }
            is Failure -> {
                action = null
                // The request error is passed to the coordinator as is, and the pending action is
                // left unchanged.
                status = PendingActionCoordinatorRefreshResult.Status.Error(requestResult.error)
            }
        }

        return PendingActionCoordinatorRefreshResult(status, action)
    }

    // Nothing extra happens when an action finishes; any report update comes from the refresh that
    // follows the push notification.
    override fun pendingActionCoordinatorFinishedBlock():
            suspend (VehicleStatusReportAction, PendingActionFinishedStatus) -> Unit =
        { _, _ -> }

    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    // endregion

    // region Public Functions

    /**
     * Returns a flag if requesting the current status report is allowed.
     */
    fun isRequestCurrentVehicleDataAllowed(): Boolean {
        return isOperationAllowed(
            operationId = OperationId.vehicleStatusReportGetCurrentVehicleData
        )
    }

    /**
     * Returns a flag if picking up a requested report is allowed.
     */
    fun isPickupCurrentVehicleDataAllowed(): Boolean {
        return isOperationAllowed(
            operationId = OperationId.vehicleStatusReportGetCurrentVehicleDataById
        )
    }

    /**
     * Requests the current status report.
     *
     * The request is tracked as a pending action.
     *
     * @param shouldRequestPushNotification If true, then the cloud will additionally request a push notification when
     * the vehicle data is available. If false, the data will only become available by polling
     * later on. Default is `true`.
     * @param completionHandler The optional completion handler to perform the completion block on.
     * @param completion The request result block.
     */
    fun requestCurrentStatusReport(
        shouldRequestPushNotification: Boolean = true,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The request is allowed only if the operation list permits GetCurrentVehicleData. The
        // factory's third parameter is not used.
        performPendingActionRequestWithOperationList(
            OperationId.vehicleStatusReportGetCurrentVehicleData,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            CurrentReportRequest(mbbConnector, operationList, shouldRequestPushNotification)
        }
    }

    /**
     * Triggers the pickup of the instrument cluster warnings.
     *
     * If the pickup request fails, a [MBBError] will be returned.
     *
     * @param actionId The action ID returned by the server.
     */
    fun pickupInstrumentClusterWarnings(
        actionId: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<InstrumentClusterReport, MBBError>) -> Unit
    ) {
        // Unlike requestCurrentStatusReport, this pickup is a plain request and is not tracked as
        // a pending action.
        performRequestWithOperationListResultHandler(
            OperationId.vehicleStatusReportGetCurrentVehicleDataById,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ ->
            PickupReportRequest(mbbConnector, operationList, actionId)
        }
    }

    // endregion

    // region Inner Types

    private inner class VehicleStatusReportPushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * Both values are read when the listener is created, which happens during construction of
         * the service.
         */
        override val serviceId: ServiceId = this@VehicleStatusReportService.serviceId

        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Check if VSR push notification received.
            if (pushNotification !is VehicleStatusReportPushNotification) {
                // Returning here means a notification of another type never reaches the refresh
                // below.
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" }
                return
            }

            // Check if we have a running pending action for this push notification. If so, update the pending
            // action with the action status and the action error of the push notification. Before updating the
            // action, we ensure that the pending action has the same type as the push notification, so that
            // no other action is fulfilled by this push notification.
            val actionType = pushNotification.operation.actionType
            // Yields true only when an action with the push's requestId exists, its type equals
            // the push's action type, and the updated copy has a finished status. An in-progress
            // state leaves the action unfulfilled and yields false.
            var hasFulfilledAction = pendingActionCoordinator.pendingAction(pushNotification.requestId)?.takeIf { pendingAction ->
                pendingAction.type == actionType
            }?.let { pendingAction ->
                // Update action with push notification.
                val newAction = pendingAction.copy(
                    state = pushNotification.status.actionStatus,
                    wasPushNotificationRequested = true,
                    error = pushNotification.actionError
                )

                // Fulfill the action after the update.
                newAction.pendingActionFinishedStatus?.let {
                    // The updated copy reaches the coordinator only through fulfill; in the false
                    // cases the pushed state and error are not applied.
                    pendingActionCoordinator.fulfill(newAction, it)
                    true
                }
            } ?: false

            // This warning is also logged when a matching action was found but is still in
            // progress.
            if (hasFulfilledAction.not()) {
                // If no action was fulfilled, we just ignore the push notification.
                Logger.w("mbbconnector") {
                    "onMbbPushNotificationReceived(): No pending VSR action matching " +
                            "id = ${pushNotification.requestId} found -> Ignore."
                }
            }

            // Refresh service if push notification instructs us to do so.
            if (pushNotification.shouldRefresh) {
                // Runs whether or not an action was fulfilled, so a push with no matching action
                // can still trigger a refresh.
                refresh()
            }
        }
    }

    // endregion

    // region Object

    override fun toString(): String {
        return "VehicleStatusReportService(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin}, report=${report.result})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass never equals this service.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as VehicleStatusReportService

        // This class adds no fields of its own, so equality rests entirely on super.equals.
        return true
    }

    // Depends only on super.hashCode(), which keeps it consistent with equals.
    override fun hashCode() = super.hashCode() * 31

    // endregion
}
