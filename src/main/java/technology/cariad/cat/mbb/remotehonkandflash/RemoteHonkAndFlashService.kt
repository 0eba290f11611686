/*
 * Wraps one vehicle's remote honk and flash service. It checks whether operations are allowed,
 * sends honk or flash requests, fetches the action history, and keeps pending actions current.
 * Pending actions live in the inherited pendingActionCoordinator. reloadPendingActionStatus
 * refreshes one of them by a status request. The inner push listener finishes one when a
 * notification moves it into a finished state. The listener is registered in init and removed in
 * shutdown. serialize and deserialize only carry pending actions, and equality depends on the
 * vehicle VIN alone.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.requiresSecurePIN
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The constructor is internal, so instances come from inside the module, for example through
 * deserialize. The service id is always ServiceId.remoteHonkAndFlash.
 */
class RemoteHonkAndFlashService internal constructor(
    vehicle: Vehicle
) : ServiceWithPendingAction<RemoteHonkAndFlashAction>(
    serviceId = ServiceId.remoteHonkAndFlash,
    vehicle = vehicle
) {

    companion object {

        /**
         * Builds a new service for the vehicle and then hands serialized to the coordinator, which
         * restores and starts pending actions using RemoteHonkAndFlashAction.Deserializer.
         * Whatever happens for a null serialized value is left to the coordinator.
         */
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): RemoteHonkAndFlashService {
            val result = RemoteHonkAndFlashService(vehicle)
            // This runs after the constructor, so the push listener from init is already
            // registered when restored actions start.
            result.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = RemoteHonkAndFlashAction.Deserializer
            )
            return result
        }
    }

    // -----------------------------------------------------------------------------------------
    // region [Private Properties]
    // -----------------------------------------------------------------------------------------

    private val pushNotificationListener = PushNotificationListener()

    // endregion
    // -----------------------------------------------------------------------------------------

    init {
        // Each instance listens from construction on. Without the removal in shutdown, the
        // listener would stay registered after the service is no longer used.
        addPushNotificationListener(pushNotificationReceivedListener = pushNotificationListener)
    }

    // -----------------------------------------------------------------------------------------
    // region [Internal Methods]
    // -----------------------------------------------------------------------------------------

    override val refreshPendingActionOperation: OperationId get() {
        // Status refresh requests for pending actions are made under this operation id rather than
        // the perform or history ids.
        return OperationId.remoteHonkAndFlashRequestStatus
    }

    // endregion
    // -----------------------------------------------------------------------------------------

    // -----------------------------------------------------------------------------------------
    // region [Public Methods]
    // -----------------------------------------------------------------------------------------

    /**
     * true if the operation to perform a remote honk and flash action is expected to be
     * successful if requested.
     */
    fun isPerformRequestAllowed(): Boolean {
        // Looks only at the permission for the perform operation. The vehicle is not contacted.
        return isOperationAllowed(operationId = OperationId.remoteHonkAndFlashPerformRequest)
    }

    /**
     * true if the operation to get the remote honk and flash action history is expected
     * to be successful if requested.
     */
    fun isRequestHistoryAllowed(): Boolean {
        // Looks only at the permission for the history operation, the same one
        // requestHonkAndFlashHistory uses.
        return isOperationAllowed(operationId = OperationId.remoteHonkAndFlashRequestHistory)
    }

    override fun serialize(): JSONObject {
        // Only the coordinator's pending actions are written. deserialize reads back this same
        // shape.
        return pendingActionCoordinator.serializePendingActions()
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemoteHonkAndFlashAction
    ): PendingActionCoordinatorRefreshResult<RemoteHonkAndFlashAction> {
        // Vanished stays as the result only when the request succeeds but carries no item. In that
        // case the returned updatedAction is also null.
        var status: PendingActionCoordinatorRefreshResult.Status = PendingActionCoordinatorRefreshResult.Status.Vanished
        var updatedPendingAction: RemoteHonkAndFlashAction? = null

        val request = RemoteHonkAndFlashActionStatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            action = pendingAction
        )

        // Runs the status request for this single pendingAction, and the result is either Success
        // or Failure.
        val result = performRequest(request = request)
        when (result) {
            is Success -> {
                // For example, a success holding an action whose pendingStatus is P gives
                // Status.Success(P) together with that action as updatedAction.
                result.result?.let { item ->
                    status = PendingActionCoordinatorRefreshResult.Status.Success(
                        pendingStatus = item.pendingStatus
                    )
                    updatedPendingAction = item
                }
            }

            is Failure -> {
                // A failure forwards its error, and updatedPendingAction stays null.
                status = PendingActionCoordinatorRefreshResult.Status.Error(
                    error = result.error
                )
            }
        }

        // The coordinator receives the status together with the optional updated copy of the
        // action.
        return PendingActionCoordinatorRefreshResult(
            status = status,
            updatedAction = updatedPendingAction
        )
    }

    override fun shutdown() {
        // The base shutdown runs first, and only after it is the listener for this service
        // removed.
        super.shutdown()
        removePushNotificationListener(pushNotificationReceivedListener = pushNotificationListener)
    }

    // endregion
    // -----------------------------------------------------------------------------------------

    // -----------------------------------------------------------------------------------------
    // region [ServiceAction Support]
    // -----------------------------------------------------------------------------------------

    /**
     * When calling [performServiceRequest], this method checks whether a secure PIN needs to be provided.
     */
    fun serviceRequestRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        // Succeeds with whether performServiceRequest must be given a secure PIN. Fails with
        // InsufficientPermissions when the permission check fails.
        return requiresSecurePIN(operationId = OperationId.remoteHonkAndFlashPerformRequest)
    }

    /**
     * Perform a remote honk and/or flash request.
     *
     * @param serviceRequest the services that should be performed
     * @param securePIN the user's secure PIN
     * @param completionHandler the handler on which the update will be reported.
     * @param completion a callback that is called to give feedback on the request
     */
    fun performServiceRequest(
        serviceRequest: ServiceRequest,
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The helper supplies the connector, the operation list and netsSecurePIN, which the
        // lambda passes on as securityToken. completion gets null or an MBBError, delivered
        // through completionHandler.
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = OperationId.remoteHonkAndFlashPerformRequest,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion
        ) { connector, operationList, netsSecurePIN ->
            RemoteHonkAndFlashActionRequest(
                mbbConnector = connector,
                operationList = operationList,
                serviceRequest = serviceRequest,
                securityToken = netsSecurePIN
            )
        }
    }

    /**
     * Get results of already performed remote honk and flash requests.
     *
     * @param limit number of items to request
     * @param completionHandler the handler on which the update will be reported.
     * @param resultHandler results of [RemoteHonkAndFlashAction] (in case of a success) or [MBBError] (in case of
     * a failure)
     */
    fun requestHonkAndFlashHistory(
        limit: Int,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<List<RemoteHonkAndFlashAction>, MBBError>) -> Unit
    ) {
        // limit is passed to the request unchanged. The third lambda parameter is ignored because
        // the history request takes no security token.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.remoteHonkAndFlashRequestHistory,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { connector, operationList, _ ->
            RemoteHonkAndFlashHistoryRequest(
                mbbConnector = connector,
                operationList = operationList,
                limit = limit
            )
        }
    }

    // endregion
    // -----------------------------------------------------------------------------------------

    // -----------------------------------------------------------------------------------------
    // region [PushNotification Support]
    // -----------------------------------------------------------------------------------------

    /**
     * [MbbVehiclePushNotificationReceivedListener] implementation to handle push
     * notifications on remote honk and flash service in order to keep pending actions up to date.
     */
    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {

        /** [ServiceId] of this listener */
        override val serviceId: ServiceId = this@RemoteHonkAndFlashService.serviceId

        /** VIN of the [Vehicle] of this listener */
        override val vin: String = this@RemoteHonkAndFlashService.vehicle.vin

        /**
         * Applies a push notification to the matching pending action. The action is fulfilled only
         * when its new state counts as finished; in every other case a warning is logged, except
         * for the silent return when actionStatus is null.
         */
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Notifications of other types are logged and dropped before any pending action is
            // touched.
            if (pushNotification !is RemoteHonkAndFlashPushNotification) {
                Logger.w(tag = "mbbconnector") {
                    "onMbbPushNotificationReceived(): " +
                            "Received wrong push notification $pushNotification"
                }
                return
            }

            // A notification with no actionStatus is dropped without a log entry.
            val pushNotificationState = pushNotification.actionStatus ?: return
            // The notification's requestId is the id the coordinator uses for pending actions.
            val actionId = pushNotification.requestId
            // This is null when no pending action has that id, and then the code below falls
            // through to the warning.
            val pendingAction = pendingActionCoordinator.pendingAction(id = actionId)

            // copy makes a new action with the pushed state, the current time as lastUpdated and
            // the pushed errorCode. The stored pending action is not changed by this step.
            pendingAction?.copy(
                state = pushNotificationState,
                lastUpdated = Date(),
                error = pushNotification.errorCode
            )?.let { updatedRemoteHonkAndFlashAction ->
                updatedRemoteHonkAndFlashAction.pendingActionFinishedStatus?.let { finishedStatus ->
                    pendingActionCoordinator.fulfill(
                        action = updatedRemoteHonkAndFlashAction,
                        finishedStatus = finishedStatus
                    )
                    return
                }
            }

            // Reached when no action matches or the new state is not finished. In the second case
            // the copy is discarded, even though the message mentions only a missing action.
            Logger.w(tag = "mbbconnector") {
                "onMbbPushNotificationReceived(): " +
                        "No pending honk and flash action available or request id = $actionId -> Ignore."
            }
        }
    }

    // endregion
    // -----------------------------------------------------------------------------------------

    override fun toString(): String {
        // Shows the raw service id and the VIN, with no pending actions.
        return "RemoteHonkAndFlashService(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
    }

    override fun equals(other: Any?): Boolean {
        // The same instance is equal without checking the VIN.
        if (this === other) return true
        if (other !is RemoteHonkAndFlashService) return false

        // Two services for the same VIN are equal even when they are different objects with
        // different pending actions.
        if (vehicle.vin != other.vehicle.vin) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses only the VIN, like equals, so equal services always have the same hash.
        return vehicle.vin.hashCode()
    }
}
