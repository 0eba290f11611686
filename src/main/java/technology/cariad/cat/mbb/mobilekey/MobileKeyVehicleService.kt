/*
 * Runs the mobile key service of one vehicle: it reports whether each mobile key operation is
 * allowed and sends the matching backend requests. Every request method builds its request from
 * the connector and operation list it is given, and most wrap the caller's callback. On success,
 * the wrapped callback updates the optional permission handler and refreshes the service report
 * before the result is posted to the caller. Returning a mobile key starts a MobileKeyReturnAction
 * in the pending action coordinator. That action is either fulfilled at once or finished later
 * through reloadPendingActionStatus and the finished block. A push listener is registered at
 * construction and must be removed through shutdown.
 */
package technology.cariad.cat.mbb.mobilekey

import kotlinx.coroutines.launch
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListAndSecurePINResultHandler
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.requiresSecurePIN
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
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Keeps a report of MobileKeyServiceStatus and tracks MobileKeyReturnAction items as pending
 * actions under ServiceId.mobileKey. The report argument is passed to the base unchanged;
 * deserialize supplies a restored one.
 */
class MobileKeyVehicleService(
    vehicle: Vehicle,
    report: LoadableResult<MobileKeyServiceStatus>? = null,
) : ServiceWithReportAndPendingAction<MobileKeyServiceStatus, MobileKeyReturnAction>(
    ServiceId.mobileKey,
    vehicle,
    report
) {

    /**
     * Optional local permission store. Every use goes through a null-checked call, so while it is
     * null the add, remove and refresh-permission steps are skipped, but the service refresh calls
     * still run.
     */
    var mobileKeyPermissionHandler: MobileKeyPermissionHandler? = null

    /**
     * Kept in a field so that shutdown removes the very instance that init registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // Registration happens for every construction, including the one inside deserialize, so
        // each instance receives pushes until shutdown is called.
        addPushNotificationListener(pushNotificationListener)
    }

    override val refreshOperationId: OperationId get() = OperationId.mobileKeyReadServiceStatusView

    /**
     * Pending return actions are refreshed under the read-mobile-keys operation, not the
     * status-view operation used for the report.
     */
    override val refreshPendingActionOperation: OperationId get() =
        OperationId.mobileKeyReadMobileKeys

    /**
     * Each is...Allowed check asks about the same OperationId that the matching request method
     * below passes to its request helper, so the answer of a check matches whether that request
     * may run.
     */
    fun isGrantPermissionAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyGrantPermissionStartPermission)

    fun isConfirmPermissionAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyGrantPermissionConfirmationByVtan)

    fun isAcceptPermissionAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyAcceptPermission)

    /**
     * Return and revoke share the revoke operation, in line with returnPermission, which sends the
     * revoke request.
     */
    fun isReturnPermissionAllowed() =
        isRevokePermissionAllowed()

    fun isRevokePermissionAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyRevokePermission)

    fun isUpdatePermissionFrontendAliasAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyUpdatePermissionFrontendAliasPermissions)

    fun isCreateMobileKeyAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyCreateMobileKey)

    fun isConfirmMobileKeyAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyConfirmMobileKeyCreation)

    fun isReturnMobileKeyAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyReturnMobileKey)

    fun isDeleteSmartcardAllowed() =
        isOperationAllowed(operationId = OperationId.mobileKeyDeleteSmartcard)

    /**
     * Pending actions are written into the JSON produced by the base, so that deserialize can
     * restore them together with the report.
     */
    override fun serialize(): JSONObject =
        pendingActionCoordinator.serializePendingActions(super.serialize())

    companion object {
        // Restores the report first, then the pending actions. Because of this order, the service
        // (and its push listener) already exists when the actions are started again.
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): MobileKeyVehicleService {
            val service = MobileKeyVehicleService(
                vehicle,
                ServiceWithReport.deserializeReport(serialized, MobileKeyServiceStatus)
            )
            // Return actions that were still pending when serialized are handed to the coordinator
            // again, using the return action deserializer.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized,
                MobileKeyReturnAction.Deserializer
            )
            return service
        }
    }

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<MobileKeyServiceStatus?, MBBError>) -> Unit
    ) {
        // The report is loaded through a scheduled status request. The result may be a Success
        // holding null.
        performScheduledRequest(
            MobileKeyServiceStatusRequest(mbbConnector, operationList),
            resultHandler
        )
    }

    /**
     * Stores the permission, refreshes the handler's permissions, then refreshes the service
     * report, in that order. With a null permission the add step is skipped, but both refreshes
     * still run.
     */
    internal suspend fun addPermissionAndTriggerRefresh(mobileKeyPermission: MobileKeyPermission?) {
        mobileKeyPermission?.let { mobileKeyPermissionHandler?.addPermission(it) }
        mobileKeyPermissionHandler?.refreshPermissions()
        refresh()
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: MobileKeyReturnAction
    ): PendingActionCoordinatorRefreshResult<MobileKeyReturnAction> {
        // Sends one status request for the given return action and suspends until it completes.
        val currentStatusResult = performRequest(
            MobileKeyReturnActionStatusRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                action = pendingAction
            )
        )

        // Maps the request outcome: Success with an action gives Success(its pendingStatus) plus
        // that updated action; Success with null gives Vanished and no action; Failure gives Error
        // with the request's error, and the updated action stays null.
        val status: PendingActionCoordinatorRefreshResult.Status
        var updatedPendingAction: MobileKeyReturnAction? = null
        when (currentStatusResult) {
            is Success -> {
                updatedPendingAction = currentStatusResult.result
                status =
                    if (updatedPendingAction != null)
                        PendingActionCoordinatorRefreshResult.Status.Success(updatedPendingAction.pendingStatus)
                    else
                        PendingActionCoordinatorRefreshResult.Status.Vanished
            }

            is Failure -> {
                status = PendingActionCoordinatorRefreshResult.Status.Error(currentStatusResult.error)
            }
        }
        return PendingActionCoordinatorRefreshResult(status, updatedPendingAction)
    }

    /**
     * Runs when the coordinator finishes a return action. Only the FINISHED status forces a report
     * refresh. For every status, the permission carried by the action is added to the handler and
     * the handler's permissions are refreshed.
     */
    override fun pendingActionCoordinatorFinishedBlock(): (
        suspend (
            MobileKeyReturnAction,
            PendingActionFinishedStatus
        ) -> Unit
    ) =
        { mobileKeyReturnAction, finishedStatus ->

            if (finishedStatus == PendingActionFinishedStatus.FINISHED) {
                forceRefresh()
            }

            mobileKeyPermissionHandler?.apply {
                addPermission(mobileKeyReturnAction.mobileKeyPermission)
            }
            mobileKeyPermissionHandler?.refreshPermissions()
        }

    /**
     * The base shutdown runs first; the push listener is removed afterwards.
     */
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Reports whether the grant-start operation needs a secure PIN. The failure side is typed as
     * InsufficientPermissions.
     */
    fun grantPermissionRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return requiresSecurePIN(operationId = OperationId.mobileKeyGrantPermissionStartPermission)
    }

    /**
     * Passes no operationId. The request uses only the operation list's VIN and the given email,
     * and its result reaches resultHandler without any local state update.
     */
    fun loadPortalUserId(
        userEmailAddress: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<PortalUserId?, MBBError>) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ ->
            PortalUserIdRequest(
                mbbConnector = mbbConnector,
                vin = operationList.vin,
                emailAddress = userEmailAddress
            )
        }
    }

    /**
     * Wraps the current user's portal id and email in a PortalUserId and uses the portal-id
     * overload. The current user's email is therefore sent both as manager email and as grantee
     * email.
     */
    fun grantPermissionStartCurrentUser(
        securePIN: String?,
        currentUserEmail: String,
        currentUserPortalId: String,
        frontEndAlias: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) = grantPermissionStartOtherUser(
        securePIN = securePIN,
        managerEmail = currentUserEmail,
        portalUserIdToGrant = PortalUserId(currentUserPortalId, currentUserEmail),
        frontEndAlias = frontEndAlias,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    )

    /**
     * Identifies the grantee by email only: portalUserId is sent as null. A successful grant is
     * stored and refreshed through AddPermissionResultHandler before the caller is notified.
     */
    fun grantPermissionStartOtherUser(
        securePIN: String?,
        managerEmail: String,
        userEmailAddressToGrant: String,
        frontEndAlias: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) {
        // The optional securePIN goes to the secure PIN helper. The request builder receives the
        // resulting token, not the raw PIN.
        performRequestWithOperationListAndSecurePINResultHandler(
            operationId = OperationId.mobileKeyGrantPermissionStartPermission,
            completionHandler = completionHandler,
            resultHandler = AddPermissionResultHandler(completionHandler, resultHandler),
            securePIN = securePIN
        ) { mbbConnector, operationList, _, securePINToken ->
            // The request uses the PIN value handed over by the secure PIN flow
            GrantPermissionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                managerEmail = managerEmail,
                userEmailAddress = userEmailAddressToGrant,
                frontEndAlias = frontEndAlias,
                portalUserId = null,
                securityToken = securePINToken,
            )
        }
    }

    /**
     * Sends both the grantee's email and portal id taken from the PortalUserId. Apart from that it
     * follows the same PIN and result path as the email-only overload.
     */
    fun grantPermissionStartOtherUser(
        securePIN: String?,
        managerEmail: String,
        portalUserIdToGrant: PortalUserId,
        frontEndAlias: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) {
        performRequestWithOperationListAndSecurePINResultHandler(
            operationId = OperationId.mobileKeyGrantPermissionStartPermission,
            completionHandler = completionHandler,
            resultHandler = AddPermissionResultHandler(completionHandler, resultHandler),
            securePIN = securePIN
        ) { mbbConnector, operationList, _, securePINToken ->
            GrantPermissionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                managerEmail = managerEmail,
                userEmailAddress = portalUserIdToGrant.userEmailAddress,
                portalUserId = portalUserIdToGrant.portalUserId,
                frontEndAlias = frontEndAlias,
                securityToken = securePINToken,
            )
        }
    }

    /**
     * Confirms by VTAN only: secureElementId is null, unlike the confirm-and-accept variant below,
     * which sends the same request with an id.
     */
    fun confirmPermissionWithVTAN(
        mobileKeyPermission: MobileKeyPermission,
        vTan: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) = confirmPermission(
        mobileKeyPermission = mobileKeyPermission,
        vTan = vTan,
        secureElementId = null,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    )

    fun confirmAndAcceptPermissionWithVTAN(
        mobileKeyPermission: MobileKeyPermission,
        vTan: String,
        secureElementId: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) = confirmPermission(
        mobileKeyPermission = mobileKeyPermission,
        vTan = vTan,
        secureElementId = secureElementId,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    )

    /**
     * Goes through AddPermissionResultHandler, so the accepted permission is stored and refreshed.
     * The caller only gets result.errorOrNull, which is null on success.
     */
    fun acceptPermission(
        mobileKeyPermission: MobileKeyPermission,
        secureElementId: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyAcceptPermission,
            completionHandler = completionHandler,
            resultHandler = AddPermissionResultHandler(completionHandler) { result ->
                completion(result.errorOrNull)
            },
        ) { mbbConnector, operationList, _ ->
            AcceptPermissionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                mobileKeyPermission = mobileKeyPermission,
                secureElementId = secureElementId
            )
        }
    }

    /**
     * Sends exactly the revoke request for the given permission, under the revoke operation.
     */
    fun returnPermission(
        mobileKeyPermission: MobileKeyPermission,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) = revokePermission(mobileKeyPermission, completionHandler, completion)

    /**
     * On success, removes the permission returned by the request (if it is non-null), refreshes
     * the handler and the report, and only then posts the outcome. On failure no local state
     * changes; only the error is posted.
     */
    fun revokePermission(
        mobileKeyPermission: MobileKeyPermission,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyRevokePermission,
            completionHandler = completionHandler,
            resultHandler = { result ->
                mbbConnector.launch {
                    if (result is Success) {
                        result.result?.let { mobileKeyPermissionHandler?.removePermission(it) }
                        mobileKeyPermissionHandler?.refreshPermissions()
                        refresh()
                    }
                    val errorOrNull = result.errorOrNull
                    // Posting after the updates means the caller's completion sees the handler
                    // already refreshed.
                    completionHandler.postWithCompletionHandler {
                        completion(errorOrNull)
                    }
                }
            }
        ) { mbbConnector, operationList, _ ->
            RevokeOrReturnPermissionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                mobileKeyPermission = mobileKeyPermission
            )
        }
    }

    /**
     * Uses the revoke operation as well. keepOwnPermission goes only into the request. On success
     * the local removal takes just the vehicle's VIN, followed by the same refresh and post order
     * as revokePermission.
     */
    fun revokeAllPermissions(
        keepOwnPermission: Boolean,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyRevokePermission,
            completionHandler = completionHandler,
            resultHandler = { result ->
                mbbConnector.launch {
                    if (result is Success) {
                        mobileKeyPermissionHandler?.removeAllPermissions(vehicle.vin)
                        mobileKeyPermissionHandler?.refreshPermissions()
                        refresh()
                    }
                    val errorOrNull = result.errorOrNull
                    completionHandler.postWithCompletionHandler {
                        completion(errorOrNull)
                    }
                }
            }
        ) { mbbConnector, operationList, _ ->
            RevokeAllPermissionsRequest(mbbConnector, operationList, keepOwnPermission)
        }
    }

    fun updatePermissionFrontendAlias(
        updatedFrontEndAlias: String,
        mobileKeyPermission: MobileKeyPermission,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (result: Result<MobileKeyPermission, MBBError>) -> Unit
    ) {
        // The permission returned with the new alias is passed to the handler's addPermission
        // through AddPermissionResultHandler, followed by both refreshes.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyUpdatePermissionFrontendAliasPermissions,
            completionHandler = completionHandler,
            resultHandler = AddPermissionResultHandler(
                completionHandler,
                resultHandler
            )
        ) { mbbConnector, operationList, _ ->
            UpdateFrontendAliasRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                updatedFrontEndAlias = updatedFrontEndAlias,
                mobileKeyPermission = mobileKeyPermission
            )
        }
    }

    fun createMobileKey(
        taskData: TaskData,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<TaskData, MBBError>) -> Unit
    ) {
        // The TaskData result goes to resultHandler directly, with no handler update or refresh.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyCreateMobileKey,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ ->
            CreateMobileKeyRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                taskData = taskData
            )
        }
    }

    fun confirmMobileKeyCreation(
        taskData: TaskData,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        // Completion-only request. A null error leads to a refresh of the handler's permissions
        // (no report refresh) before the completion is posted.
        performRequestWithOperationListCompletion(
            operationId = OperationId.mobileKeyConfirmMobileKeyCreation,
            completionHandler = completionHandler,
            completion = { error ->
                mbbConnector.launch {
                    if (error == null) {
                        mobileKeyPermissionHandler?.refreshPermissions()
                    }
                    completionHandler.postWithCompletionHandler {
                        completion(error)
                    }
                }
            }
        ) { mbbConnector, operationList, _ ->
            ConfirmMobileKeyCreationRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                taskData = taskData
            )
        }
    }

    fun deleteSmartcard(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        // The caller's completion is passed through unchanged; no local state is touched.
        performRequestWithOperationListCompletion(
            operationId = OperationId.mobileKeyDeleteSmartcard,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            DeleteSmartcardRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
            )
        }
    }

    fun returnMobileKey(
        mobileKeyPermission: MobileKeyPermission,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        // Copied into a local val so that, after the blank check, the compiler treats it as a
        // non-null String inside the result lambda.
        val secureElementId = mobileKeyPermission.secureElementId

        // Without a secure element id this is a plain permission, not a mobile key
        if (secureElementId.isNullOrBlank()) {
            // A null or whitespace-only secure element id ends here with a MobileKey error posted
            // to the caller, and no request is sent.
            val error = MBBError.MobileKey(
                MobileKeyError.PermissionInsteadOfMobileKeyNeedToBeReturned(
                    ContextualizedErrorContext()
                )
            )
            completionHandler.postWithCompletionHandler {
                completion(error)
            }

            // Stops here so that no request is sent for a permission without a secure element id.
            return
        }

        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyReturnMobileKey,
            completionHandler = completionHandler,
            resultHandler = { result ->
                when (result) {
                    is Success -> {
                        // On success, a return action is built and started in the coordinator, and
                        // the caller is told of success. A non-null request result then fulfills
                        // the action as FINISHED at once, which runs the finished block. With a
                        // null result, the action stays pending for later status reloads.
                        mbbConnector.launch {
                            val action = MobileKeyReturnAction(secureElementId, mobileKeyPermission)
                            // The action is started before any fulfill, so the coordinator already
                            // holds it when fulfill is called for it.
                            pendingActionCoordinator.start(action)
                            completionHandler.postWithCompletionHandler {
                                completion(null)
                            }
                            if (result.result != null) {
                                pendingActionCoordinator.fulfill(
                                    action,
                                    PendingActionFinishedStatus.FINISHED
                                )
                            }
                        }
                    }

                    is Failure -> {
                        completion(result.error)
                    }
                }
            }
        ) { mbbConnector, operationList, _ ->
            ReturnMobileKeyRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                mobileKeyPermission = mobileKeyPermission
            )
        }
    }

    /**
     * Shared by both VTAN entry points. The only difference between them is whether
     * secureElementId is null.
     */
    private fun confirmPermission(
        mobileKeyPermission: MobileKeyPermission,
        vTan: String,
        secureElementId: String?,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.mobileKeyGrantPermissionConfirmationByVtan,
            completionHandler = completionHandler,
            resultHandler = AddPermissionResultHandler(
                completionHandler,
                resultHandler
            )
        ) { mbbConnector, operationList, _ ->
            ConfirmPermissionWithVTANRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                mobileKeyPermission = mobileKeyPermission,
                vTan = vTan,
                secureElementId = secureElementId
            )
        }
    }

    /**
     * Function object used as a result handler. On success it calls addPermissionAndTriggerRefresh
     * with the returned permission, then posts the unchanged result to the caller through
     * completionHandler. A failure is only forwarded. It launches on mbbConnector because the
     * add-and-refresh step suspends.
     */
    private inner class AddPermissionResultHandler(
        val completionHandler: CompletionHandler?,
        val resultHandler: (Result<MobileKeyPermission, MBBError>) -> Unit,
    ) : (Result<MobileKeyPermission, MBBError>) -> Unit {
        override fun invoke(result: Result<MobileKeyPermission, MBBError>) {
            mbbConnector.launch {
                if (result is Success) {
                    addPermissionAndTriggerRefresh(result.result)
                }
                completionHandler.postWithCompletionHandler {
                    resultHandler(result)
                }
            }
        }
    }

    /**
     * Filters pushes by this service's serviceId and the vehicle's VIN, both fixed when the
     * listener is created.
     */
    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        override val serviceId: ServiceId = this@MobileKeyVehicleService.serviceId
        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Only a MobileKeyPushNotification whose shouldRefreshServiceStatus is true triggers a
            // refresh. Other mobile key pushes are ignored, and pushes of any other type are only
            // logged as a warning.
            if (pushNotification is MobileKeyPushNotification) {
                if (pushNotification.shouldRefreshServiceStatus) refresh()
            } else {
                Logger.w("mbbconnector") {
                    "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification"
                }
            }
        }
    }
}
