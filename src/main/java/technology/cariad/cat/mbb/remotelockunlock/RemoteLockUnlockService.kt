package technology.cariad.cat.mbb.remotelockunlock

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.requiresSecurePIN
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

class RemoteLockUnlockService(
    vehicle: Vehicle
) : ServiceWithPendingAction<LockUnlockAction>(
    serviceId = ServiceId.remoteLockUnlock,
    vehicle   = vehicle
) {

    override val refreshPendingActionOperation: OperationId get() {
        return OperationId.remoteLockUnlockGetRequestStatus
    }

    override fun pendingActionCoordinatorFinishedBlock(): suspend (action: LockUnlockAction, finishedStatus: PendingActionFinishedStatus) -> Unit {
        // Both arguments are ignored. Any finished lock or unlock, whether it succeeded or failed,
        // forces a refresh of the vehicle status report.
        return { _, _ ->
            vehicle.vehicleStatusReportService.forceRefresh()
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this must stay above the
     * init block. Otherwise the listener would still be null when it is registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // Every service instance registers its own listener, including instances built by
        // deserialize. shutdown removes it again.
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * Query, if the MBB Operation "Lock" is allowed.
     * @return True, if the MBB Operation "Lock" is allowed, False otherwise.
     */
    fun isLockAllowed(): Boolean {
        return isOperationAllowed(operationId = OperationId.remoteLockUnlockLock)
    }

    /**
     * Query, if the MBB Operation "Unlock" is allowed.
     * @return True, if the MBB Operation "Unlock" is allowed, False otherwise.
     */
    fun isUnlockAllowed(): Boolean {
        return isOperationAllowed(operationId = OperationId.remoteLockUnlockUnlock)
    }

    /**
     * Query, if the MBB Operation "Load Last Lock Unlock Actions" is allowed.
     * @return True, if the MBB Operation "Load Last Lock Unlock Actions" is allowed, False otherwise.
     */
    fun isLoadLockUnlockLastActionsAllowed(): Boolean {
        return isOperationAllowed(operationId = OperationId.remoteLockUnlockGetLastActions)
    }

    override fun serialize(): JSONObject {
        // This sub-identifier must match the one passed in deserialize. If they differ, stored
        // pending actions would not be restored.
        return pendingActionCoordinator.serializePendingActions(serializedName = "lockUnlock")
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: LockUnlockAction
    ): PendingActionCoordinatorRefreshResult<LockUnlockAction> {
        val request = LockUnlockActionStatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            lockUnlockAction = pendingAction
        )

        // On failure no refreshed action is returned, only the error.
        return when (val result = performRequest(request)) {
            is Success -> {
                val newAction = result.result
                val newStatus = newAction.pendingStatus
                // If the reloaded action carries no pending status, the action is reported as
                // Vanished rather than as an error.
                val status = if (newStatus != null) PendingActionCoordinatorRefreshResult.Status.Success(newStatus)
                else PendingActionCoordinatorRefreshResult.Status.Vanished

                PendingActionCoordinatorRefreshResult<LockUnlockAction>(
                    status = status,
                    updatedAction = newAction
                )
            }
            is Failure -> {
                PendingActionCoordinatorRefreshResult<LockUnlockAction>(
                    status          = PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                    updatedAction = null
                )
            }
        }
    }

    override fun shutdown() {
        super.shutdown()
        // Unregisters the listener added in init, so no more notifications reach a shut-down
        // service.
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Query, whether the Secure PIN is needed to perform Lock.
     * @return Returns an instance of Result containing a boolean to indicate
     * whether the Secure PIN is needed to perform Lock. If the MBB Operation
     * "Lock" is not allowed, the Result will be a Failure containing an
     * InsufficientPermissions error.
     */
    fun lockRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return lockUnlockRequiresSecurePIN(OperationId.remoteLockUnlockLock)
    }

    /**
     * Query, whether the Secure PIN is needed to perform Unlock.
     * @return Returns an instance of Result containing a boolean to indicate
     * whether the Secure PIN is needed to perform Unlock. If the MBB Operation
     * "Unlock" is not allowed, the Result will be a Failure containing an
     * InsufficientPermissions error.
     */
    fun unlockRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return lockUnlockRequiresSecurePIN(OperationId.remoteLockUnlockUnlock)
    }

    /**
     * Trigger the Lock operation.
     * @param securePIN The secure pin to perform lock
     * @param completionHandler The completion handler, which is used to
     * invoke the completion, see below
     * @param completion The completion that is invoked when the MBB
     * Operation has finished. Will be invoked with an instance of MBBError.
     */
    fun lock(
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId       = OperationId.remoteLockUnlockLock,
            securePIN         = securePIN,
            completionHandler = completionHandler,
            completion        = completion
        ) { mbbConnector, operationList, secPIN ->
            LockUnlockRequest(mbbConnector, operationList, LockUnlockAction.Type.LOCK, secPIN)
        }
    }

    /**
     * Trigger the Unlock operation.
     * @param securePIN The secure pin to perform unlock
     * @param completionHandler The completion handler, which is used to
     * invoke the completion, see below
     * @param completion The completion that is invoked, when the MBB
     * Operation has finished. Will be invoked with an instance of MBBError.
     */
    fun unlock(
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId       = OperationId.remoteLockUnlockUnlock,
            securePIN         = securePIN,
            completionHandler = completionHandler,
            completion        = completion
        ) { mbbConnector, operationList, secPIN ->
            LockUnlockRequest(mbbConnector, operationList, LockUnlockAction.Type.UNLOCK, secPIN)
        }
    }

    /**
     * Loads the last executed lock and unlock actions of the vehicle.
     * @param completionHandler The completion handler, which is used to
     * invoke the completion.
     * @param resultHandler The resultHandler that is invoked when the MBB
     * Operation has finished.
     */
    fun loadLastLockUnlockVehicleActions(
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler    : (Result<List<LockUnlockVehicleAction>, MBBError>) -> Unit,
    ) {
        performRequestWithOperationListResultHandler(
            operationId       = OperationId.remoteLockUnlockGetLastActions,
            completionHandler = completionHandler,
            resultHandler     = resultHandler
        ) { mbbConnector, operationList, _ ->
            LockUnlockLastActionsRequest(mbbConnector, operationList)
        }
    }

    /**
     * Two services are equal when their vehicles share a VIN. Pending-action state is not
     * compared, and hashCode uses the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteLockUnlockService

        if (vehicle.vin != other.vehicle.vin) return false

        return true
    }

    override fun hashCode(): Int {
        return vehicle.vin.hashCode()
    }

    override fun toString(): String {
        return "RemoteLockUnlockService(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
    }

    /**
     * The service id is always remoteLockUnlock, so only the operation differs between lock and
     * unlock.
     */
    private fun lockUnlockRequiresSecurePIN(operationId: OperationId): Result<Boolean, MBBError.InsufficientPermissions> {
        return requiresSecurePIN(
            serviceId   = ServiceId.remoteLockUnlock,
            operationId = operationId
        )
    }

    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        override val serviceId: ServiceId = ServiceId.remoteLockUnlock
        /**
         * The VIN is read once, when the service is constructed.
         */
        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Notifications of any other type are dropped, and no status refresh is triggered for
            // them.
            if (pushNotification !is LockUnlockPushNotification) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification" }
                return
            }

            val lockUnlockType = pushNotification.operation.actionType

            var handled = false
            // A pending action matches only if its request id and its lock/unlock type both agree
            // with the notification. If the types differ, the action is left untouched.
            val pendingAction = pendingActionCoordinator.pendingAction(pushNotification.requestId) as? LockUnlockAction
            if (pendingAction != null && pendingAction.type == lockUnlockType) {
                val newAction = pendingAction.copy(
                    state = pushNotification.status.actionStatus,
                    error = pushNotification.errorCode
                )

                // A null finished status means the action is still in progress. The updated copy
                // is then discarded, the coordinator keeps the old action, and a warning is
                // logged.
                val finishedStatus = newAction.pendingActionFinishedStatus
                if (finishedStatus != null) {
                    pendingActionCoordinator.fulfill(newAction, finishedStatus)
                    handled = true
                }
            }

            // This warning is also logged when a matching action exists but has not finished yet.
            if (!handled) {
                Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No pending lock/unlock action matching id = ${pushNotification.requestId} found -> Ignore." }
            }

            // The status report refresh depends only on the notification flag, whether or not a
            // pending action was fulfilled.
            if (pushNotification.shouldRefresh) {
                vehicle.vehicleStatusReportService.refresh()
            }
        }
    }

    companion object {
        /**
         * A null serialized object is passed straight to the coordinator. The service itself is
         * always created and registered.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteLockUnlockService {
            val service = RemoteLockUnlockService(vehicle)
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized    = serialized,
                actionDeserializer    = LockUnlockAction.Deserializer,
                serializedName   = "lockUnlock"
            )

            return service
        }
    }
}
