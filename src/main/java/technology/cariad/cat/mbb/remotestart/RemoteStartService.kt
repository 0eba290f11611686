/*
 * Runs remote engine start and stop for one vehicle as a pending-action service, with each
 * operation gated by a permission check. Start first reads a remote start key from the keychain,
 * then builds its request with the secure PIN and the PIN entry times; stop and history loading go
 * straight to the request helpers. A running action is resolved either by polling in
 * reloadPendingActionStatus or by a push notification handled by the inner listener, which is
 * registered at construction and removed in shutdown. Pending actions are saved under the
 * "remoteStart" name and restored through the companion deserialize, and instances compare equal
 * by VIN alone.
 */
package technology.cariad.cat.mbb.remotestart

import java.time.Instant

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.ServiceWithPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.remotestartkey.RemoteStartKey
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/// This service enables you to remotely start and stop the engine.
///
///  - Note: To be able to start the engine, a ``RemoteStartKey`` has to be
///  stored in the ``Keychain``.
public class RemoteStartService internal constructor(
    override val vehicle: Vehicle
) : ServiceWithPendingAction<RemoteStartAction>(ServiceId.remoteStart, vehicle) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this field must
     * stay above the init block or the listener would still be null when it is registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // The listener stays registered for the whole life of the service and is only removed in
        // shutdown, so each instance must be shut down to stop receiving pushes.
        addPushNotificationListener(pushNotificationListener)
    }

    /// Returns whether it is allowed to load the history of remote start actions.
    public val isLoadActionsHistoryAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.remoteStartGetActionsHistory)

    /// Returns whether it is allowed to start the engine.
    public val isStartEngineAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.remoteStartStartEngine)

    /// Returns whether it is allowed to stop the engine.
    public val isStopEngineAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.remoteStartStopEngine)

    /**
     * Callbacks go through WorkerHandler unless another handler is given. The request builder
     * ignores its third argument because history loading needs no PIN.
     */
    @JvmSynthetic
    public fun loadActionsHistory(
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<RemoteStartActionHistory, MBBError>) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.remoteStartGetActionsHistory,
            completionHandler = completionHandler,
            resultHandler = resultHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                RemoteStartActionHistoryRequest(mbbConnector, operationList)
            }
        )
    }

    /// Starts the engine of a car.
    /// - Parameter securePIN: The secure PIN of the user.
    /// - Parameter moduleEnteredTime: The time when the secure PIN module was entered.
    /// - Parameter firstSpinDigitEntered: The time when the first digit of the secure PIN was entered.
    /// - Parameter lastSpinDigitEntered: The time when the last digit of the secure PIN was entered.
    /// - Parameter completion: Will be called once the car has completed the requested action.
    ///  - Note: For a successful call to this function, you must provide a valid remote start key in the keychain.
    @JvmSynthetic
    public fun startEngine(
        securePIN: String?,
        moduleEnteredTime: Instant,
        firstSpinDigitEntered: Instant,
        lastSpinDigitEntered: Instant,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // With no keychain key configured, the caller gets KeychainKeyNotProvided through the
        // completion handler and no key lookup or request is made.
        if (mbbConnector.remoteStartKeyKeychainKey == null) {
            // Errors are reported through the completion callback instead of being thrown,
            // matching the request path below.
            invokeOrPostCompletedOnWorkerHandler(
                MBBError.RemoteStart(
                    RemoteStartError.KeychainKeyNotProvided(
                        ContextualizedErrorContext()
                    )
                ),
                completionHandler,
                completion
            )
            return
        }
        // The key is read from the keychain on the calling thread before any request is built; any
        // keychain error is wrapped in MBBError.RemoteStart and ends the call without contacting
        // the backend.
        val remoteStartKey = when (val result = retrieveRemoteStartKey()) {
            is Success -> result.result
            is Failure -> {
                invokeOrPostCompletedOnWorkerHandler(
                    MBBError.RemoteStart(result.error),
                    completionHandler,
                    completion
                )
                return
            }
        }
        // The builder's third parameter shadows the outer securePIN and is what reaches the
        // request as securityToken; the captured remoteStartKey and the three PIN timestamps are
        // passed through unchanged.
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = OperationId.remoteStartStartEngine,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, securePIN ->
                RemoteStartActionStartRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    securityToken = securePIN,
                    rstKey = remoteStartKey,
                    moduleEnteredTime = moduleEnteredTime,
                    firstSpinDigitEntered = firstSpinDigitEntered,
                    lastSpinDigitEntered = lastSpinDigitEntered,
                )
            }
        )
    }

    /// Stops the engine of a car.
    /// - Parameter completion: Will be called once the car has completed the requested action.
    @JvmSynthetic
    public fun stopEngine(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Stopping needs neither a secure PIN nor the remote start key, so it uses the plain
        // pending-action helper.
        performPendingActionRequestWithOperationList(
            operationId = OperationId.remoteStartStopEngine,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, _ ->
                RemoteStartActionStopRequest(mbbConnector, operationList)
            }
        )
    }

    /**
     * Operation id the base class pairs with status refreshes, which reloadPendingActionStatus
     * below carries out.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remoteStartGetActionStatus

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemoteStartAction
    ): PendingActionCoordinatorRefreshResult<RemoteStartAction> {
        // The status request is built for the specific pending action being refreshed, so its
        // result describes that action.
        val request = RemoteStartActionStatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            pendingAction = pendingAction
        )
        // Suspends until the backend answers; failures arrive as a Failure value, not as an
        // exception.
        val result = performRequest(request = request)
        return when (result) {
            is Success -> {
                // Either a null result or a result with no pending status leads to Vanished, and
                // in the null case updatedAction is null as well.
                val pendingStatus = result.result?.pendingStatus
                val status = if (pendingStatus !== null) {
                    PendingActionCoordinatorRefreshResult.Status.Success(
                        pendingStatus = pendingStatus
                    )
                } else {
                    // If the status was not received, the pending action has vanished.
                    PendingActionCoordinatorRefreshResult.Status.Vanished
                }
                // On success the fetched action replaces the stored one, so the coordinator keeps
                // the latest state.
                PendingActionCoordinatorRefreshResult(
                    status = status,
                    updatedAction = result.result
                )
            }

            is Failure -> {
                // A failed poll reports the error and carries no updated action, so the stored
                // pending action is left as it was.
                PendingActionCoordinatorRefreshResult(
                    status = PendingActionCoordinatorRefreshResult.Status.Error(
                        error = result.error
                    ),
                    updatedAction = null
                )
            }
        }
    }

    /**
     * The "remoteStart" name must match the one used in deserialize, or saved actions would not be
     * found on restore.
     */
    @Throws(JSONException::class)
    override fun serialize(): JSONObject =
        pendingActionCoordinator.serializePendingActions(serializedName = "remoteStart")

    /// Shuts down the service and removes its push notification listener.
    @Throws(InterruptedException::class)
    override fun shutdown() {
        // Base shutdown runs first; the listener is removed afterwards, even though shutdown may
        // throw InterruptedException before reaching this line.
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    companion object {
        @JvmSynthetic
        @Throws(InterruptedException::class)
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteStartService {
            // Constructing the service registers the push listener before saved actions restart,
            // so pushes for restored actions can be matched.
            val service = RemoteStartService(vehicle = vehicle)
            // A null serialized object is handed to the coordinator as is; the service is returned
            // either way.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = RemoteStartAction.Deserializer,
                serializedName = "remoteStart"
            )
            return service
        }
    }

    /**
     * Equality depends only on the VIN, so two services for the same vehicle are equal whatever
     * their pending actions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteStartService) return false
        if (vehicle.vin != other.vehicle.vin) return false
        return true
    }

    /**
     * Hashes the VIN to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return vehicle.vin.hashCode()
    }

    override fun toString(): String {
        return "RemoteStartService(vehicle=${vehicle.vin})"
    }

    /**
     * Has three failure cases: no keychain key gives KeychainKeyNotProvided, a lookup that
     * succeeds but finds nothing gives MissingRemoteStartKey, and a keychain failure is wrapped in
     * RemoteStartError.Keychain.
     */
    internal fun retrieveRemoteStartKey(): Result<RemoteStartKey, RemoteStartError> {
        val keychainKey = mbbConnector.remoteStartKeyKeychainKey ?: return Failure(
            error = RemoteStartError.KeychainKeyNotProvided(ContextualizedErrorContext())
        )
        return when (val result = RemoteStartKey.retrieveFromKeychain(
            vin = vehicle.vin,
            keychain = mbbConnector.keychain,
            keychainKey = keychainKey
        )) {
            is Success -> {
                // A successful lookup can still return null, for example when no key is stored for
                // this VIN.
                result.result?.let {
                    Success(result = it)
                }
                    ?: Failure(
                        error = RemoteStartError.MissingRemoteStartKey(ContextualizedErrorContext())
                    )
            }

            is Failure -> {
                Failure(error = RemoteStartError.Keychain(keychainError = result.error))
            }
        }
    }

    /**
     * Declared inner so it can reach the enclosing service's pending-action coordinator and
     * service id.
     */
    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * Both values are copied once from the enclosing service when the listener is created.
         */
        override val serviceId: ServiceId = this@RemoteStartService.serviceId
        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(
            pushNotification: MBBPushNotification<*>
        ) {
            // Any other notification type is logged and ignored without touching pending actions.
            if (pushNotification !is RemoteStartPushNotification) {
                Logger.w(
                    "mbbconnector",
                    message = {
                        "onMbbPushNotificationReceived(): " +
                            "Received wrong push notification $pushNotification"
                    }
                )
                return
            }

            val requestId = pushNotification.requestId
            // Without a request id there is nothing to match against, so the push is dropped.
            if (requestId == null) {
                Logger.w(
                    "mbbconnector",
                    message = {
                        "onMbbPushNotificationReceived(): " +
                            "Received push notification without id $pushNotification"
                    }
                )
                return
            }

            val pendingAction = pendingActionCoordinator.pendingAction(
                id = requestId
            )
            // A match needs both the id and the action type to agree; an action found by id but of
            // another type counts as no match, is logged and ends the handling.
            val matchingPendingAction = if (pendingAction?.type ==
                pushNotification.operation.actionType
            ) {
                pendingAction
            } else {
                null
            } ?: run {
                Logger.w(
                    "mbbconnector",
                    message = {
                        "onMbbPushNotificationReceived(): " +
                            "Received push notification with id not matching any pending action " +
                            "$pushNotification"
                    }
                )
                return
            }

            // The push's status and error code overwrite the matched action's state and error,
            // giving the candidate final action.
            val fulfilledPendingAction = matchingPendingAction.copy(
                state = pushNotification.status.actionStatus,
                error = pushNotification.errorCode
            )
            // A null finished status means the pushed state is not terminal, so the action stays
            // pending and the coordinator is not told.
            val pendingActionResult = fulfilledPendingAction.pendingActionFinishedStatus
            if (pendingActionResult != null) {
                // Hands the updated action and its final status to the coordinator, which finishes
                // the pending action.
                pendingActionCoordinator.fulfill(
                    action = fulfilledPendingAction,
                    finishedStatus = pendingActionResult
                )
            } else {
                // An action that has not finished yet is reported like an unmatched one.
                Logger.w(
                    "mbbconnector",
                    message = {
                        "onMbbPushNotificationReceived(): " +
                            "Received push notification with id not matching any pending action " +
                            "$pushNotification"
                    }
                )
            }
        }
    }
}
