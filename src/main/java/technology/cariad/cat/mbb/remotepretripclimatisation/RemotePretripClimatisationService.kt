/*
 * Gives one vehicle's remote pre-trip climatisation: a status-and-settings report, pending actions
 * (start/stop climatisation, settings changes, window heating) and permission queries based on the
 * operation list. Action methods pick an operation id and hand an ActionRequest factory to the
 * pending-action helper. Push notifications then settle those actions through
 * pendingActionCoordinator, and reloadPendingActionStatus maps polled job status into the same
 * coordinator. Building an instance registers a push listener, and only shutdown removes it.
 * serialize stores the report plus pending actions in one JSON object, which deserialize reads
 * back.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.operation
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.requiresSecurePIN
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult.Status
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.OperationList.Service.Operation
import technology.cariad.cat.mbb.rolesandrights.ParameterId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Each instance adds its own push listener during construction. An instance dropped without
 * shutdown keeps that listener registered.
 */
class RemotePretripClimatisationService internal constructor(
    vehicle: Vehicle,
    reportResult: LoadableResult<RemotePretripClimatisationReport>? = null
) : ServiceWithReportAndPendingAction<RemotePretripClimatisationReport, RemotePretripClimatisationAction>(
    serviceId = ServiceId.remotePretripClimatisation,
    vehicle = vehicle,
    reportResult = reportResult
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): RemotePretripClimatisationService {
            // The report is restored first. Then, inside apply, the same JSON is handed to the
            // coordinator so that pending actions are rebuilt and restarted. Because apply runs
            // after construction, init has already registered the push listener by the time those
            // actions resume.
            return RemotePretripClimatisationService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeOptionalReport(
                    serialized,
                    RemotePretripClimatisationReport.Deserializer
                )
            ).apply {
                pendingActionCoordinator.deserializeAndStartPendingActions(
                    serialized,
                    RemotePretripClimatisationAction
                )
            }
        }
    }

    /**
     * vin and serviceId are captured once, when the listener is created. They are the values this
     * listener reports for itself.
     */
    internal inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        override val vin: String = vehicle.vin
        override val serviceId: ServiceId = this@RemotePretripClimatisationService.serviceId
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // A notification of any other type is logged and dropped here, before the refresh
            // check, so it never triggers a refresh.
            if (pushNotification !is RemotePretripClimatisationPushNotification) {
                Logger.w("mbbconnector") {
                    "onMbbPushNotificationReceived(): " +
                            "Received wrong push notification $pushNotification"
                }
                return
            }

            // Single-pass block: break@outer skips ahead to the refresh check.
            outer@ do {
                // A notification without an action state skips matching, but still reaches the
                // shouldRefresh check below.
                val pushNotificationState = pushNotification.actionState ?: break@outer
                // A missing action id is logged, and matching stops the same way.
                val pushNotificationActionId = pushNotification.actionId ?: run {
                    Logger.w("mbbconnector") {
                        "onMbbPushNotificationReceived(): No valid action Id found in " +
                                "$pushNotification -> Ignore."
                    }
                    break@outer
                }

                // The stored pending action is copied with the push state and error code. Only
                // this updated copy is passed to fulfill. If no action has this id, the result is
                // null.
                val pendingAction = pendingActionCoordinator
                    .pendingAction(pushNotificationActionId)
                    ?.copy(
                        state = pushNotificationState,
                        failureReason = pushNotification.errorCode
                    )

                // fulfilled is true only when an action matched and pendingActionFinishedStatus
                // gives a status for the copied state. A match whose state gives null also ends up
                // false and reaches the warning below.
                val fulfilled = pendingAction?.pendingActionFinishedStatus?.let { status ->
                    pendingActionCoordinator.fulfill(pendingAction, status)
                    true
                } ?: false
                if (!fulfilled) {
                    Logger.w("mbbconnector") {
                        "onMbbPushNotificationReceived(): No pending action found matching the " +
                                "action Id ${pushNotification.actionId} -> Ignore."
                    }
                }
            } while (false)

            // The refresh depends only on the notification's own flag. It runs whether or not an
            // action was matched or fulfilled.
            if (pushNotification.shouldRefresh) {
                refresh()
            }
        }
    }

    /**
     * This initializer must stay above the init block. Kotlin runs property initializers and init
     * blocks in source order, so moving it below would register an uninitialised listener.
     */
    internal val pushNotificationListener = PushNotificationListener()

    init {
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * This operation id is supplied to the base class for report refreshes.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.remotePretripClimatisationGetStatusAndSettings

    /**
     * This operation id is supplied to the base class for polling pending-action job status.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remotePretripClimatisationGetJobStatus

    /**
     * Pending actions are added to the JSON built by super.serialize(). deserialize reads the
     * report and the pending actions back from that one object.
     */
    override fun serialize(): JSONObject =
        pendingActionCoordinator.serializePendingActions(super.serialize())

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<RemotePretripClimatisationReport?, MBBError>) -> Unit
    ) {
        // The scheduled request loads status and settings together. A success may carry a null
        // report.
        performScheduledRequest(
            SettingsAndStatusRequest(mbbConnector, operationList),
            resultHandler
        )
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemotePretripClimatisationAction
    ): PendingActionCoordinatorRefreshResult<RemotePretripClimatisationAction> {
        // The job status for one pending action is fetched and then turned into the coordinator's
        // three-way status.
        val result = performRequest(
            RemotePretripClimatisationActionStatusRequest(
                mbbConnector,
                operationList,
                pendingAction
            )
        )

        // report is a var so it can be set inside the when branch and returned next to the status.
        // It stays null on failure and on an empty success.
        var report : RemotePretripClimatisationAction? = null
        // A success with an action gives Success(its pendingStatus). A success with null means the
        // job is gone (Vanished). A failure passes its error through as Error.
        val status = when (result) {
            is Success -> {
                report = result.result
                if (report != null) {
                    Status.Success(report.pendingStatus)
                } else {
                    Status.Vanished
                }
            }
            is Failure -> {
                Status.Error(result.error)
            }
        }
        return PendingActionCoordinatorRefreshResult(status, report)
    }

    /**
     * The base class shuts down first, and then the push listener added in init is removed.
     */
    override fun shutdown() {
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Support for the heater source and permission are checked together. An unsupported source or
     * a missing operation gives false. For example, AUTOMATIC checks the StartElectric operation.
     */
    fun isStartClimatisationAllowed(heaterSource: HeaterSource): Boolean =
        operationForHeaterSource(heaterSource).let {
            when (it) {
                is Success -> isOperationAllowed(operationId = it.result.id)
                else -> false
            }
        }

    fun isStartElectricClimatisationAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationStartElectric)

    fun isStartAuxAutoClimatisationAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationStartAuxAuto)

    fun isStopClimatisationAllowed() =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationStopClimatisation)

    fun isSetClimatisationSettingsAllowed() =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationSetClimatisationSettings)

    fun isResetClimatisationSettingsAllowed() =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationResetClimatisationSettings)

    fun isRequestClimatisationSettingsAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationRequestCurrent)

    fun isStartWindowHeatingAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationStartWindowHeating)

    fun isStopWindowHeatingAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remotePretripClimatisationStopWindowHeating)

    /**
     * A failure here means the permission lookup failed. It is not a "no PIN needed" answer.
     */
    fun setSetClimatisationSettingsRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> {
        return requiresSecurePIN(
            operationId = OperationId.remotePretripClimatisationSetClimatisationSettings
        )
    }

    // region Helpers
    fun operationForHeaterSource(
        heaterSource: HeaterSource
    ): Result<Operation, MBBError> {
        // AUTOMATIC and ELECTRIC both map to StartElectric, and AUXILIARY maps to StartAuxAuto. A
        // missing operation becomes InsufficientPermissions, carrying the vin, the service and the
        // looked-up id. Any other source becomes InvalidParameters. This mapping backs the
        // permission and capability checks, while heaterSourceOperationForSecurePINCheck pairs
        // AUTOMATIC differently.
        return when (heaterSource) {
            HeaterSource.AUTOMATIC, HeaterSource.ELECTRIC ->
                operation(
                    operationId = OperationId.remotePretripClimatisationStartElectric
                )?.let {
                    Success(it)
                } ?: Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vehicle.vin)
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(OperationId.remotePretripClimatisationStartElectric)
                    )
                )

            HeaterSource.AUXILIARY ->
                operation(
                    operationId = OperationId.remotePretripClimatisationStartAuxAuto
                )?.let {
                    Success(it)
                } ?: Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vehicle.vin)
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(OperationId.remotePretripClimatisationStartAuxAuto)
                    )
                )

            else -> Failure(
                MBBError.InvalidParameters(
                    ContextualizedErrorContext.withReason(
                        reason = "Heater source $heaterSource not supported."
                    )
                )
            )
        }
    }

    /**
     * The order follows the checks. With both operations allowed the list is [AUTOMATIC, ELECTRIC,
     * AUXILIARY]; with only aux allowed it is [AUXILIARY].
     */
    fun getAllowedHeaterSources(): List<HeaterSource> {
        return buildList {
            if (isOperationAllowed(operationId = OperationId.remotePretripClimatisationStartElectric)) {
                add(HeaterSource.AUTOMATIC)
                add(HeaterSource.ELECTRIC)
            }
            if (isOperationAllowed(operationId = OperationId.remotePretripClimatisationStartAuxAuto)) {
                add(HeaterSource.AUXILIARY)
            }
        }
    }

    fun heaterSourceOperationForSecurePINCheck(
        heaterSource: HeaterSource
    ): Result<Operation, MBBError> {
        // Here AUTOMATIC goes with AUXILIARY, to StartAuxAuto, and onlyIfGranted = true is passed.
        // So AUTOMATIC's PIN check and its start request use the aux operation, while
        // isStartClimatisationAllowed(AUTOMATIC) checks StartElectric.
        return when (heaterSource) {
            HeaterSource.AUTOMATIC, HeaterSource.AUXILIARY ->
                operation(
                    operationId = OperationId.remotePretripClimatisationStartAuxAuto,
                    onlyIfGranted = true
                )
                    ?.let {
                        Success(it)
                    } ?: Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vehicle.vin)
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(OperationId.remotePretripClimatisationStartAuxAuto)
                    )
                )

            HeaterSource.ELECTRIC ->
                operation(
                    operationId = OperationId.remotePretripClimatisationStartElectric,
                    onlyIfGranted = true

                )
                    ?.let {
                        Success(it)
                    } ?: Failure(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vehicle.vin)
                            .settingMBBServiceId(serviceId)
                            .settingMBBOperationId(OperationId.remotePretripClimatisationStartElectric)
                    )
                )

            else -> Failure(
                MBBError.InvalidParameters(
                    ContextualizedErrorContext.withReason(
                        reason = "Heater source not supported."
                    )
                )
            )
        }
    }

    /**
     * The PIN flag is read from whichever operation the PIN-check mapping picks. A failure is
     * converted so that its error keeps the Boolean result type.
     */
    fun heaterSourceRequiresSecurePIN(heaterSource: HeaterSource): Result<Boolean, MBBError> {
        return heaterSourceOperationForSecurePINCheck(heaterSource).let {
            when(it) {
                is Success ->
                    Success(it.result.requiresSPIN)
                is Failure ->
                    it.convert()
            }
        }
    }

    /**
     * This returns false both when the operation cannot be resolved and when the parameter is not
     * true.
     */
    fun isMirrorHeatingSupported(heaterSource: HeaterSource): Boolean =
        operationForHeaterSource(heaterSource).let {
            when (it) {
                is Success -> it.result.parameterIsTrue(ParameterId.mirrorWindowHeatingSupported)
                else -> false
            }
        }

    /**
     * It follows the same rule as mirror heating, checked against the target-temperature
     * parameter.
     */
    fun isChangingTargetTemperatureSupported(heaterSource: HeaterSource): Boolean =
        operationForHeaterSource(heaterSource).let {
            when (it) {
                is Success -> it.result.parameterIsTrue(ParameterId.changeTargetTemperatureSupported)
                else -> false
            }
        }

    /**
     * The order is fixed: FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT, keeping only the zones
     * whose parameter is true. The list is empty when the operation for the heater source cannot
     * be resolved.
     */
    fun supportedElementPositions(heaterSource: HeaterSource): List<ClimaterElementPosition> {
        return buildList {
            operationForHeaterSource(heaterSource).let { operationResult ->
                if (operationResult is Success) {
                    if (operationResult.result.parameterIsTrue(ParameterId.zoneSettingSupportedFrontLeft)) {
                        add(ClimaterElementPosition.FRONT_LEFT)
                    }
                    if (operationResult.result.parameterIsTrue(ParameterId.zoneSettingSupportedFrontRight)) {
                        add(ClimaterElementPosition.FRONT_RIGHT)
                    }
                    if (operationResult.result.parameterIsTrue(ParameterId.zoneSettingSupportedRearLeft)) {
                        add(ClimaterElementPosition.REAR_LEFT)
                    }
                    if (operationResult.result.parameterIsTrue(ParameterId.zoneSettingSupportedRearRight)) {
                        add(ClimaterElementPosition.REAR_RIGHT)
                    }
                }
            }
        }
    }
    // endregion

    // region Actions
    fun startClimatisation(
        climaterSettings: ClimaterSettings,
        securePIN: String? = null,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The operation id comes from the PIN-check mapping, so AUTOMATIC is sent as StartAuxAuto.
        // A null heater source or a failed lookup never sends a request. The error is posted
        // through completionHandler, so failures arrive the same way as request results.
        climaterSettings.heaterSource?.let { heaterSource ->
            val operationResult = heaterSourceOperationForSecurePINCheck(heaterSource)
            when (operationResult) {
                is Success -> {
                    performActionRequest(
                        actionType = RemotePretripClimatisationActionType.START_CLIMATISATION,
                        operationId = operationResult.result.id,
                        climaterSettings = climaterSettings,
                        securePIN = securePIN,
                        completionHandler = completionHandler,
                        completion = completion
                    )
                }
                is Failure -> {
                    // Posting this error instead of calling completion directly keeps delivery on
                    // the caller's chosen handler, which is WorkerHandler by default.
                    completionHandler.postWithCompletionHandler { completion(operationResult.error) }
                }
            }
        } ?: run {
            val error = MBBError.InvalidParameters(
                ContextualizedErrorContext.withReason(
                    reason = "Heater source not set."
                )
            )
            completionHandler.postWithCompletionHandler { completion(error) }
        }
    }

    fun stopClimatisation(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // No settings and no PIN are sent. climaterSettings keeps its null default.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.STOP_CLIMATISATION,
            operationId = OperationId.remotePretripClimatisationStopClimatisation,
            completionHandler = completionHandler,
            securePIN = null,
            completion = completion
        )
    }

    /**
     * This is the only action besides startClimatisation that forwards a securePIN. Callers can
     * find out whether one is needed from setSetClimatisationSettingsRequiresSecurePIN.
     */
    fun setClimaterSettings(
        climaterSettings: ClimaterSettings,
        securePIN: String? = null,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The given settings are sent with the SET_SETTINGS action type.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.SET_SETTINGS,
            operationId = OperationId.remotePretripClimatisationSetClimatisationSettings,
            climaterSettings = climaterSettings,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion
        )
    }

    fun resetClimatisationSettings(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // This action type is sent without settings or a PIN.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.RESET_SETTINGS,
            operationId = OperationId.remotePretripClimatisationResetClimatisationSettings,
            completionHandler = completionHandler,
            securePIN = null,
            completion = completion
        )
    }

    fun requestCurrentSettings(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The REQUEST_CURRENT action is sent without settings or a PIN.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.REQUEST_CURRENT,
            operationId = OperationId.remotePretripClimatisationRequestCurrent,
            completionHandler = completionHandler,
            securePIN = null,
            completion = completion
        )
    }

    fun startWindowHeating(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The window-heating start is sent without settings or a PIN.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.START_WINDOW_HEATING,
            operationId = OperationId.remotePretripClimatisationStartWindowHeating,
            completionHandler = completionHandler,
            securePIN = null,
            completion = completion
        )
    }

    fun stopWindowHeating(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The window-heating stop is sent without settings or a PIN.
        performActionRequest(
            actionType = RemotePretripClimatisationActionType.STOP_WINDOW_HEATING,
            operationId = OperationId.remotePretripClimatisationStopWindowHeating,
            completionHandler = completionHandler,
            securePIN = null,
            completion = completion
        )
    }

    /**
     * Every action method ends up here. climaterSettings is null unless a start or settings action
     * supplies it.
     */
    internal fun performActionRequest(
        actionType: RemotePretripClimatisationActionType,
        operationId: OperationId,
        climaterSettings: ClimaterSettings? = null,
        securePIN: String?,
        completionHandler: CompletionHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The lambda's own securePIN parameter shadows the outer one. The value placed in
        // ActionRequest is whatever the helper passes in, together with the connector and
        // operation list it supplies.
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = operationId,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, securePIN ->
            ActionRequest(
                mbbConnector,
                operationList,
                actionType,
                operationId,
                climaterSettings,
                securePIN
            )
        }
    }
}
