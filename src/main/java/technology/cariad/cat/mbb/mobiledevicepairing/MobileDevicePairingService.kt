/*
 * Manages pairing between this device and one vehicle. It keeps a PairingStatus report, loaded
 * with GetDeviceStatusRequest, and tracks pairing and unpairing requests as PairingAction pending
 * actions through pendingActionCoordinator. Pairing runs in two steps: the initiate request
 * returns a start key, the key is written to the keychain, and only then is the finish request
 * sent as a pending action. Push notifications are matched to pending actions by request id and
 * type, and a matched action whose new state is final is fulfilled. The push listener is
 * registered in init and removed in shutdown, and pending actions are persisted by serialize and
 * restarted by deserialize.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import technology.cariad.cat.mbb.MBBEndpoint
import kotlinx.coroutines.launch
import org.json.JSONObject
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.remotestart.RemoteStartError
import technology.cariad.cat.mbb.remotestartkey.RemoteStartKey
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Path template for the mobile device pairing backend, with {vin} as a placeholder inside the
 * path.
 */
val MDP_ENDPOINT = MBBEndpoint("bs/remotestart/v1/mdp/{vin}/")

/**
 * A null reportResult starts the service with no cached PairingStatus. deserialize passes whatever
 * report it can restore.
 */
class MobileDevicePairingService(
    override val vehicle: Vehicle,
    reportResult: LoadableResult<PairingStatus>?
) : ServiceWithReportAndPendingAction<PairingStatus, PairingAction>(
    ServiceId.mobileDevicePairing,
    vehicle,
    reportResult
) {

    // The report refresh uses the is-device-paired operation, and polling of pending actions uses
    // the action-status operation.
    override val refreshOperationId get() = OperationId.mobileDevicePairingIsDevicePaired
    override val refreshPendingActionOperation get() = OperationId.mobileDevicePairingGetActionStatus

    // Refresh is gated by the same operation that refreshOperationId names.
    override val isRefreshAllowed get() =
        isOperationAllowed(operationId = OperationId.mobileDevicePairingIsDevicePaired)

    fun isRemovePairingAllowed() =
        isOperationAllowed(operationId = OperationId.mobileDevicePairingRemovePairing)

    override val isRefreshPendingActionAllowed get() =
        isOperationAllowed(operationId = OperationId.mobileDevicePairingGetActionStatus)

    // Sends InvalidatePairingRequest as a pending action. completion receives an MBBError, or
    // null, through completionHandler, which defaults to WorkerHandler.
    fun removePairing(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performPendingActionRequestWithOperationList(
            operationId = OperationId.mobileDevicePairingRemovePairing,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->

            InvalidatePairingRequest(mbbConnector, operationList)
            
        }
    }

    // The device status request is scheduled, and its result goes straight to resultHandler. A
    // Success may carry a null PairingStatus.
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (result: Result<PairingStatus?, MBBError>) -> Unit
    ) {
        performScheduledRequest(
            GetDeviceStatusRequest(mbbConnector, operationList),
            resultHandler
        )
    }

    // Converts one status poll into a coordinator result. A Success with an action reports that
    // action's pendingStatus. A Success with a null action reports Vanished. A Failure reports
    // Error with no updated action. Example: a returned action in state END_TIMEOUT yields
    // Status.Success(PendingStatus.FAILED).
    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: PairingAction
    ): PendingActionCoordinatorRefreshResult<PairingAction> {
        val result: Result<PairingAction?, MBBError> = performRequest(
            ActionStatusRequest(mbbConnector, operationList, pendingAction)
        )

        return when (result) {
            is Success -> PendingActionCoordinatorRefreshResult(
                status = result.result?.pendingStatus
                    ?.let { PendingActionCoordinatorRefreshResult.Status.Success(it) }
                    ?: PendingActionCoordinatorRefreshResult.Status.Vanished,
                updatedAction = result.result
            )
            is Failure -> PendingActionCoordinatorRefreshResult(
                status = PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                updatedAction = null
            )
        }
    }

    // Only a FINISHED action forces a report refresh, so isPaired is reloaded after a successful
    // pair or removal but not after a failed one.
    override fun pendingActionCoordinatorFinishedBlock(): suspend (
        pendingAction: PairingAction,
        finishedStatus: PendingActionFinishedStatus
    ) -> Unit = { _, finishedStatus ->
        if (finishedStatus == PendingActionFinishedStatus.FINISHED)
            forceRefresh()
    }

    // Adds the pending actions to the parent's serialized report, so deserialize can restart them.
    override fun serialize(): JSONObject =
        pendingActionCoordinator.serializePendingActions(super.serialize())

    override fun toString() = "MobileDevicePairingService(vehicle=${vehicle.vin})"

    // Removing the listener stops a shut-down service from reacting to further notifications for
    // this vin.
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    // Both operations are required, because pairDeviceAndVehicle calls initiate and then finish.
    fun isPairingAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.mobileDevicePairingInitiatePairing) &&
        isOperationAllowed(operationId = OperationId.mobileDevicePairingFinishPairing)

    // Runs initiate pairing with phoneId, stores the returned start key, then sends finish pairing
    // as a pending action. A failure at any step ends the chain and passes that error to
    // completion.
    fun pairDeviceAndVehicle(
        phoneId: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        // Without a keychain key the start key could not be stored, so the call fails before any
        // request is sent.
        val keychainKey = mbbConnector.remoteStartKeyKeychainKey
        if (keychainKey == null) {
            invokeOrPostCompletedOnWorkerHandler(
                MBBError.RemoteStart(RemoteStartError.KeychainKeyNotProvided(ContextualizedErrorContext())),
                completionHandler,
                completion
            )
            return
        }

        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileDevicePairingInitiatePairing,
            completionHandler = completionHandler,
            resultHandler = { initiatePairingResult ->
                mbbConnector.launch {
                    // The initiate result supplies both startKey and isDevicePrimary, and the
                    // finish request needs both.
                    if (initiatePairingResult is Success) {
                        val storedRemoteStartKeyResult = storeRemoteStartKey(
                            keychain = mbbConnector.keychain,
                            startKey = initiatePairingResult.result.startKey,
                            keychainKey = keychainKey
                        )

                        // The finish request receives the stored RemoteStartKey rather than the
                        // raw string. Completion for this step is reported by the pending action
                        // flow.
                        if (storedRemoteStartKeyResult is Success) {
                            performPendingActionRequestWithOperationList(
                                operationId = OperationId.mobileDevicePairingFinishPairing,
                                completionHandler = completionHandler,
                                completion = completion,
                                requestBuilder = { loggingClient, operationList, _ ->
                                    FinishPairingRequest(
                                        mbbConnector = loggingClient,
                                        operationList = operationList,
                                        isDevicePrimary = initiatePairingResult.result.isDevicePrimary,
                                        startKey = storedRemoteStartKeyResult.result,
                                        vin = vehicle.vin,
                                    )
                                }
                            )
                        } else if (storedRemoteStartKeyResult is Failure) {
                            // A key that cannot be built or written stops the flow before finish
                            // pairing is sent.
                            invokeOrPostCompletedOnWorkerHandler(
                                storedRemoteStartKeyResult.error,
                                completionHandler,
                                completion
                            )
                        }
                    } else if (initiatePairingResult is Failure) {
                        // An initiate failure is forwarded unchanged, and no key is stored.
                        invokeOrPostCompletedOnWorkerHandler(
                            initiatePairingResult.error,
                            completionHandler,
                            completion
                        )
                    }
                }
            },
        ) { mbbConnector, operationList, _ ->

            InitiatePairingRequest(mbbConnector, operationList, phoneId)

        }
    }

    // Returns null on success. It returns an error when the connector has no keychain key or the
    // keychain removal fails, and the entry is identified by this vehicle's vin and the keychain
    // key.
    fun deleteRemoteStartKey(): MBBError? {
        val keychainKey = mbbConnector.remoteStartKeyKeychainKey
            ?: return MBBError.RemoteStart(RemoteStartError.KeychainKeyNotProvided(ContextualizedErrorContext()))

        val keychainError = RemoteStartKey.removeFromKeychain(
            vin = vehicle.vin,
            keychain = mbbConnector.keychain,
            keychainKey = keychainKey
        )

        return if (keychainError != null) {
            MBBError.RemoteStart(RemoteStartError.Keychain(keychainError))
        } else {
            null
        }
    }

    // Builds a RemoteStartKey from the string and passes on its Failure unchanged. On success it
    // writes the key for this vin and wraps a write error as RemoteStart.Keychain.
    internal fun storeRemoteStartKey(keychain: Keychain, startKey: String, keychainKey: String):
            Result<RemoteStartKey, MBBError> {

        val remoteStartKeyResult = RemoteStartKey(secretKey = startKey)
        return when (remoteStartKeyResult) {
            is Success -> {
                val keychainError = remoteStartKeyResult.result.writeToKeychain(
                    vin = vehicle.vin,
                    keychain = keychain,
                    keychainKey = keychainKey
                )

                if (keychainError != null) {
                    Failure(MBBError.RemoteStart(RemoteStartError.Keychain(keychainError)))
                } else {
                    Success(remoteStartKeyResult.result)
                }
            }

            is Failure -> remoteStartKeyResult
        }
    }

    companion object {
        /**
         * serialized may be null. The report is restored only when deserializeOptionalReport finds
         * one, and PairingStatus serves as its instantiator.
         */
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): MobileDevicePairingService {

            val service = MobileDevicePairingService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeOptionalReport(
                    serialized = serialized,
                    instantiator = PairingStatus
                )
            )

            // This step runs after construction, so the coordinator exists and restored actions
            // resume polling under this service.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = PairingAction.Deserializer
            )

            return service
        }
    }

    // The listener is scoped by vin and serviceId to this vehicle's pairing notifications.
    private val pushNotificationListener = object : MbbVehiclePushNotificationReceivedListener {

        override val vin: String = vehicle.vin

        override val serviceId: ServiceId = this@MobileDevicePairingService.serviceId

        override suspend fun onMbbPushNotificationReceived(
            pushNotification: MBBPushNotification<*>
        ) {
            // The flag starts true, so notifications of other types, and pairing notifications
            // without an id, do not trigger the mismatch warning.
            var isPendingActionMatched = true

            if (pushNotification is MobileDevicePairingPushNotification) {
                // The chain follows requestId to the pending action with that id, requires its
                // type to equal the notification's operation, and copies it with the new state.
                // When pendingActionFinishedStatus yields a value, the action is fulfilled and
                // counts as matched. An unknown id, a different type or a null finished status
                // yields false.
                isPendingActionMatched = pushNotification.requestId
                    ?.let { requestId ->
                        pendingActionCoordinator.pendingAction(requestId)
                            ?.takeIf { it.type == pushNotification.operation.actionType }
                            ?.let { currentAction ->
                                val updatedAction = currentAction.copy(state = pushNotification.status.actionStatus)
                                updatedAction.pendingActionFinishedStatus
                                    ?.let {
                                        pendingActionCoordinator.fulfill(updatedAction, it)
                                        true
                                    }
                                    ?: false
                            }
                            ?: false
                    }
                    ?: run {
                        // A missing id is logged here and counted as matched, so only one warning
                        // is written.
                        Logger.w(tag = "mbbconnector") { "onMbbPushNotificationReceived(): Received push notification without id $pushNotification" }
                        true
                    }
            }

            if (!isPendingActionMatched) {
                Logger.w(tag = "mbbconnector") { "onMbbPushNotificationReceived(): Received push notification with id not matching any pending action $pushNotification" }
            }

            // MobileDevicePairingPushNotification sets shouldRefresh to false, so this refresh
            // runs only for other notification types that return true.
            if (pushNotification.shouldRefresh) {
                refresh()
            }
        }
    }

    // Property initializers and init blocks run in textual order, so this block must stay after
    // the pushNotificationListener declaration.
    init {
        addPushNotificationListener(pushNotificationListener)
    }
}
