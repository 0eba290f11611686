package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONException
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
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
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
 * A service following the model of the Remote Departure Time service of the MBB backend.
 *
 * @param vehicle The [Vehicle] this service belongs to.
 */
class RemoteDepartureTimeService(
    vehicle: Vehicle,
    reportResult: LoadableResult<TimersAndProfilesReport>? = null
) : ServiceWithReportAndPendingAction<
    TimersAndProfilesReport,
    RemoteDepartureTimeAction>(
    serviceId = ServiceId.remoteDepartureTimer,
    vehicle = vehicle,
    reportResult = reportResult
) {

    /**
     * Limit passed to the base class for actions of this service that are queued at the same time.
     */
    override val maximumNumberOfEnqueuedActions: Int = 2
    override val refreshOperationId: OperationId
        get() = OperationId.remoteDepartureTimerGetTimersAndProfiles
    /**
     * Operation the base class uses to poll the status of a pending action.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.remoteDepartureTimerGetJobStatus

    //region Initialization

    private val pushNotificationListener = PushNotificationListener()

    init {
        // The listener is registered for the life of the service and is removed only in shutdown.
        addPushNotificationListener(pushNotificationListener)
    }

    //endregion
    //region Operation allowances

    /**
     * Returns whether the operation to reset the climater settings to their default has the
     * necessary permissions.
     */
    @Suppress("unused")
    val isResetClimaterSettingAllowed: Boolean
        get() {
            // True only when the reset operation is present in the operation list with permission.
            return this.isOperationAllowed(
                operationId = OperationId.remoteDepartureTimerResetClimatisationSettings
            )
        }

    /**
     * Returns whether the operation "requestCurrent" has the necessary permissions.
     */
    @Suppress("unused")
    val isRequestCurrentClimaterSettingsAllowed: Boolean
        get() {
            // True only when the requestCurrent operation is present in the operation list with
            // permission.
            return this.isOperationAllowed(
                operationId = OperationId.remoteDepartureTimerRequestCurrent
            )
        }

    /**
     * Whether this service supports interpreting date / times as UTC or not. Defaults to true
     * when the service or its UTC transformation parameter is not present.
     */
    val supportsUTCDateFormat: Boolean
        get() {
            // A missing service, parameter or value counts as UTC support. Only a present value
            // decides otherwise.
            val service = this.service ?: return true
            val parameter = service.parameter(ParameterId.timerTransformationUtc)
                ?: return true // Parameter not present -> supportsUTCDateFormat = true

            val value = parameter.value ?: return true

            // Only the exact string "1" gives true. For example "0", "true" or "" give false.
            return value == "1"
        }

    //endregion
    //region Service

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        // Pending actions are written into the base serialization. deserialize reads them back
        // from the same object and restarts them.
        return pendingActionCoordinator.serializePendingActions(
            encodeInto = super.serialize()
        )
    }

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<TimersAndProfilesReport?, MBBError>) -> Unit
    ) {
        // supportsUTCDateFormat is read when the request is built, so the request uses the service
        // parameters as they are at that moment.
        val request = TimerAndProfilesRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            supportsUTCDateFormat = supportsUTCDateFormat
        )
        performScheduledRequest(request = request, resultHandler = resultHandler)
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: RemoteDepartureTimeAction,
    ): PendingActionCoordinatorRefreshResult<RemoteDepartureTimeAction> {
        val request = RemoteDepartureTimeActionStatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            action = pendingAction
        )

        val result = performRequest(request = request)
        val state: PendingActionCoordinatorRefreshResult.Status
        val action: RemoteDepartureTimeAction?
        when (result) {
            is Success -> {
                action = result.result
                // A successful status call without an action means the backend no longer knows the
                // job, so it is reported as Vanished instead of as an error.
                state = if (action != null) {
                    PendingActionCoordinatorRefreshResult.Status.Success(
                        pendingStatus = action.pendingStatus
                    )
                } else {
                    PendingActionCoordinatorRefreshResult.Status.Vanished
                }
            }

            is Failure -> {
                // On failure no action is passed back, so the coordinator gets only the error.
                action = null
                state = PendingActionCoordinatorRefreshResult.Status.Error(
                    error = result.error
                )
            }
        }

        return PendingActionCoordinatorRefreshResult(
            status = state,
            updatedAction = action
        )
    }

    @Throws(InterruptedException::class)
    override fun shutdown() {
        // The listener is removed after the base shutdown, so push notifications that arrive
        // during it can still reach this service.
        super.shutdown()

        removePushNotificationListener(
            pushNotificationReceivedListener = pushNotificationListener
        )
    }

    //endregion
    //region Heater source

    /**
     * Returns the operation to perform the set timers and profiles action for the given
     * [heaterSource].
     *
     * @param heaterSource The [HeaterSource] for which to get the operation.
     */
    fun operationForHeaterSource(
        heaterSource: HeaterSource
    ): Result<OperationList.Service.Operation, MBBError> {
        // AUTOMATIC shares the Electric operation. Any HeaterSource other than the three handled
        // ones yields InvalidParameters rather than a permission error.
        return when (heaterSource) {
            HeaterSource.AUXILIARY -> {
                val operation = this.operation(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux
                )

                if (operation != null) {
                    Success(result = operation)
                } else {
                    Failure(
                        error = MBBError.InsufficientPermissions(
                            context = ContextualizedErrorContext
                                .withMBBVehicleIdentifier(
                                    identifier = vehicle.vin
                                ).settingMBBOperationId(
                                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux
                                ).settingMBBServiceId(
                                    serviceId = serviceId
                                )
                        )
                    )
                }
            }

            HeaterSource.ELECTRIC, HeaterSource.AUTOMATIC -> {
                val operation = this.operation(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric
                )

                if (operation != null) {
                    Success(result = operation)
                } else {
                    Failure(
                        error = MBBError.InsufficientPermissions(
                            context = ContextualizedErrorContext.withMBBVehicleIdentifier(
                                identifier = vehicle.vin
                            ).settingMBBOperationId(
                                operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric
                            ).settingMBBServiceId(
                                serviceId = serviceId
                            )
                        )
                    )
                }
            }

            else -> {
                // Reached for heater sources that have no set-timers operation, with a reason that
                // names the source.
                Failure(
                    error = MBBError.InvalidParameters(
                        context = ContextualizedErrorContext.withReason("Heater source $heaterSource not supported.")
                    )
                )
            }
        }
    }

    /**
     * A list of [HeaterSource] which is allowed by the user.
     */
    val allowedHeaterSources: List<HeaterSource>
        get() {
            // The Electric permission unlocks both AUTOMATIC and ELECTRIC. The order is AUTOMATIC,
            // ELECTRIC, AUXILIARY, and the list is empty when neither operation is allowed.
            val result = mutableListOf<HeaterSource>()
            if (this.isOperationAllowed(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric
                )
            ) {
                result.add(element = HeaterSource.AUTOMATIC)
                result.add(element = HeaterSource.ELECTRIC)
            }

            if (this.isOperationAllowed(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux
                )
            ) {
                result.add(element = HeaterSource.AUXILIARY)
            }

            // Returns a read-only copy, so the caller cannot change the list that was built here.
            return result.toList()
        }

    /**
     * Returns the operation to perform the set timers and profiles action for the given
     * [heaterSource] with SPIN check.
     *
     * @param heaterSource The [HeaterSource] for which to get the operation.
     */
    fun heaterSourceOperationForSecurePINCheck(
        heaterSource: HeaterSource
    ): Result<OperationList.Service.Operation, MBBError> {
        return when (heaterSource) {
            // AUTOMATIC maps to the AutoAux operation here, while operationForHeaterSource maps it
            // to Electric. Callers that check SPIN and callers that read parameters can therefore
            // resolve different operations for AUTOMATIC.
            HeaterSource.AUXILIARY, HeaterSource.AUTOMATIC -> {
                val operation = this.operation(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux,
                    onlyIfGranted = true
                )

                if (operation != null) {
                    Success(result = operation)
                } else {
                    Failure(
                        error = MBBError.InsufficientPermissions(
                            context = ContextualizedErrorContext
                                .withMBBVehicleIdentifier(
                                    identifier = vehicle.vin
                                ).settingMBBOperationId(
                                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux
                                ).settingMBBServiceId(
                                    serviceId = serviceId
                                )
                        )
                    )
                }
            }

            HeaterSource.ELECTRIC -> {
                val operation = this.operation(
                    operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric,
                    onlyIfGranted = true
                )

                if (operation != null) {
                    Success(result = operation)
                } else {
                    Failure(
                        error = MBBError.InsufficientPermissions(
                            context = ContextualizedErrorContext.withMBBVehicleIdentifier(
                                identifier = vehicle.vin
                            ).settingMBBOperationId(
                                operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric
                            ).settingMBBServiceId(
                                serviceId = serviceId
                            )
                        )
                    )
                }
            }

            else -> {
                // Same handling as in operationForHeaterSource for heater sources outside the
                // three handled ones.
                Failure(
                    error = MBBError.InvalidParameters(
                        context = ContextualizedErrorContext.withReason("Heater source $heaterSource not supported.")
                    )
                )
            }
        }
    }

    /**
     * Returns whether the set timers and profiles action for the given [heaterSource] needs SPIN
     * (Secure PIN) authentication.
     *
     * @param heaterSource The [HeaterSource] for which to check whether SPIN is needed.
     */
    fun heaterSourceRequiresSecurePIN(
        heaterSource: HeaterSource
    ): Result<Boolean, MBBError> {
        // The SPIN-check lookup is used, so for AUTOMATIC this reports the requiresSPIN flag of
        // the AutoAux operation.
        val result = heaterSourceOperationForSecurePINCheck(
            heaterSource = heaterSource
        )

        return when (result) {
            is Success -> Success(result = result.result.requiresSPIN)
            is Failure -> result.convert()
        }
    }

    /**
     * Returns whether the given [heaterSource] supports the [ParameterId.mirrorWindowHeatingSupported].
     * In case the [ParameterId.mirrorWindowHeatingSupported] parameter is not present, false is assumed.
     *
     * @param heaterSource The [HeaterSource] for which to get the support.
     */
    fun isMirrorHeatingSupported(
        heaterSource: HeaterSource
    ): Boolean {
        // This reads parameters from the non-SPIN operation lookup. A missing permission or an
        // unsupported heater source gives false, just like a missing parameter.
        return when (val result = operationForHeaterSource(heaterSource = heaterSource)) {
            is Success -> result.result.parameterIsTrue(ParameterId.mirrorWindowHeatingSupported)
            is Failure -> false
        }
    }

    /**
     * Returns whether the given [heaterSource] supports the [ParameterId.changeTargetTemperatureSupported].
     * In case the [ParameterId.changeTargetTemperatureSupported] parameter is not present, false is assumed.
     *
     * @param heaterSource The [HeaterSource] for which to get the support.
     */
    fun isChangingTargetTemperatureSupported(
        heaterSource: HeaterSource
    ): Boolean {
        return when (val result = operationForHeaterSource(heaterSource = heaterSource)) {
            is Success -> result.result.parameterIsTrue(ParameterId.changeTargetTemperatureSupported)
            is Failure -> false
        }
    }

    /**
     * Returns a list of supported [ClimaterElementPosition]s for the given [heaterSource].
     * An empty list will be returned in case [ParameterId.remoteDepartureTimerZoneSettingSupportedFrontLeft],
     * [ParameterId.remoteDepartureTimerZoneSettingSupportedFrontRight],
     * [ParameterId.remoteDepartureTimerZoneSettingSupportedRearLeft] and
     * [ParameterId.remoteDepartureTimerZoneSettingSupportedRearRight] are all not present.
     *
     * @param heaterSource The [HeaterSource] for which to get the support.
     */
    fun supportedElementPositions(
        heaterSource: HeaterSource
    ): List<ClimaterElementPosition> {
        // The order is always FRONT_LEFT, FRONT_RIGHT, REAR_LEFT, REAR_RIGHT. The list is empty
        // when the operation lookup fails.
        val result = mutableListOf<ClimaterElementPosition>()
        val operation = operationForHeaterSource(heaterSource = heaterSource)
        if (operation is Success) {
            operation.result.apply {
                if (parameterIsTrue(ParameterId.remoteDepartureTimerZoneSettingSupportedFrontLeft)) {
                    result.add(ClimaterElementPosition.FRONT_LEFT)
                }

                if (parameterIsTrue(ParameterId.remoteDepartureTimerZoneSettingSupportedFrontRight)) {
                    result.add(ClimaterElementPosition.FRONT_RIGHT)
                }

                if (parameterIsTrue(ParameterId.remoteDepartureTimerZoneSettingSupportedRearLeft)) {
                    result.add(ClimaterElementPosition.REAR_LEFT)
                }

                if (parameterIsTrue(ParameterId.remoteDepartureTimerZoneSettingSupportedRearRight)) {
                    result.add(ClimaterElementPosition.REAR_RIGHT)
                }
            }
        }

        return result.toList()
    }

    //endregion
    //region Actions

    /**
     * Sets the given [profiles] and [timers] for remote departure timers, with [timerBasicSettings]
     * to turn these timers on or off.
     *
     * Note that the [timers] have to be consistent. No timer can be turned on, which is not
     * connected with a profile in [profiles].
     *
     * @param profiles The map of [TimerProfileId]s to [TimerProfile]s to which the [timers] refer.
     * @param timers The map of [TimerId]s to [Timer]s for which those get updated.
     * @param timerBasicSettings The [TimerBasicSettings] which are used to turn the timers on or off.
     * @param securePIN The secure PIN (SPIN) to authenticate this action.
     * @param completionHandler The optional [CompletionHandler] used to call [completion]. Defaults to [WorkerHandler].
     * @param completion The completion which is called when the request has been performed.
     */
    @Suppress("unused")
    fun setProfiles(
        profiles: Map<TimerProfileId, TimerProfile>,
        timers: Map<TimerId, Timer>,
        timerBasicSettings: TimerBasicSettings?,
        securePIN: String?,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) {
        // Electric is the fallback. It is kept when findOperationForProfile succeeds with no
        // operation, for example when no timer is programmed, or when the operation has no id.
        var operationId = OperationId.remoteDepartureTimerSetDepartureTimersAndProfilesElectric

        findOperationForProfile(
            profiles = profiles,
            timers = timers
        ).let { result ->
            when (result) {
                is Success -> {
                    val operation = result.result

                    if (operation != null && operation.id != null) {
                        operationId = operation.id
                    }
                }

                is Failure -> {
                    // A failed lookup is reported through the completion handler, and no request
                    // is sent.
                    completionHandler.postWithCompletionHandler {
                        completion(result.error)
                    }
                    return
                }
            }
        }

        // The same operationId is used to look up permissions and is also passed to the
        // ActionRequest, so both refer to the operation chosen above.
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = operationId,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, pin ->
            return@performPendingActionRequestWithOperationListAndSecurePIN ActionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                actionType = RemoteDepartureTimeActionType.SetTimersAndProfiles(
                    timers = timers,
                    profiles = profiles,
                    timerBasicSettings = timerBasicSettings,
                ),
                operationId = operationId,
                supportsUTCDateFormat = supportsUTCDateFormat,
                securityToken = pin
            )
        }
    }

    /**
     * Selects a suitable operation with requiresSPIN flag which matches the remote departure timer
     * profiles
     *
     * @param profiles The map of [TimerProfileId]s to [TimerProfile]s to which the [timers] refer.
     * @param timers The map of [TimerId]s to [Timer]s for which those get updated.
     */
    internal fun findOperationForProfile(
        profiles: Map<TimerProfileId, TimerProfile>,
        timers: Map<TimerId, Timer>
    ): Result<OperationList.Service.Operation?, MBBError> {
        // Only timers marked PROGRAMMED are checked, in the key order of the timers map. A
        // programmed timer whose profile is missing fails the whole call with InvalidParameters,
        // and so does a heater source that has no SPIN-check operation. Profiles without a heater
        // source are skipped.
        var operationWithoutSPIN: OperationList.Service.Operation? = null
        for (timerId in timers.keys) {
            val timer = timers[timerId]

            if (timer != null) {
                if (Timer.ProgrammedStatus.PROGRAMMED == timer.programmedStatus) {
                    val profile = profiles[timer.profileId]
                        ?: return Failure(
                            error = MBBError.InvalidParameters(
                                context = ContextualizedErrorContext.withReason("No profile for timer with id: ${timer.profileId}.")
                            )
                        )

                    profile.heaterSource?.let {
                        when (val result = heaterSourceOperationForSecurePINCheck(heaterSource = it)) {
                            is Success -> {
                                // The last resolved operation is kept. If no climatisation profile
                                // returns early, the result is the operation of the last
                                // programmed timer that has a heater source, whatever its
                                // requiresSPIN flag. If no timer qualifies, the result is
                                // Success(null).
                                operationWithoutSPIN = result.result

                                if (profile.isOperationClimatisation) {
                                    // Returns early only for a climatisation profile whose
                                    // operation requires SPIN, so one such timer decides the
                                    // operation for the whole set.
                                    if (operationWithoutSPIN?.requiresSPIN == true) {
                                        return Success(operationWithoutSPIN)
                                    }
                                }
                            }

                            is Failure -> {
                                return result.convert()
                            }
                        }
                    }
                }
            }
        }

        return Success(operationWithoutSPIN)
    }

    /**
     * Resets the climater settings to their default values.
     *
     * @param completionHandler The optional [CompletionHandler] used to call [completion]. Defaults to [WorkerHandler].
     * @param completion The completion which is called when the request has been performed.
     */
    fun resetClimaterSettings(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) {
        // No SPIN is involved. The third lambda argument is ignored, and securePIN is always null.
        performPendingActionRequestWithOperationList(
            operationId = OperationId.remoteDepartureTimerResetClimatisationSettings,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            return@performPendingActionRequestWithOperationList ActionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                actionType = RemoteDepartureTimeActionType.ResetSettings,
                operationId = OperationId.remoteDepartureTimerResetClimatisationSettings,
                supportsUTCDateFormat = supportsUTCDateFormat,
                securityToken = null
            )
        }
    }

    /**
     * A call that passes only a completion resolves to this overload, because Kotlin prefers the
     * candidate that needs no default arguments. It behaves like the overload below with
     * WorkerHandler.
     */
    @Suppress("unused")
    fun requestCurrentClimaterSettings(completion: (MBBError?) -> Unit) {
        this.requestCurrentClimaterSettings(
            completionHandler = WorkerHandler,
            completion = completion
        )
    }

    /**
     * Requests the current remote departure timer and climater settings from the vehicle.
     *
     * @param completionHandler The optional [CompletionHandler] used to call [completion]. Defaults to [WorkerHandler].
     * @param completion The completion which is called when the request has been performed.
     */
    fun requestCurrentClimaterSettings(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) {
        // Same pattern as resetClimaterSettings: a plain permission check with no SPIN.
        performPendingActionRequestWithOperationList(
            operationId = OperationId.remoteDepartureTimerRequestCurrent,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            ActionRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                actionType = RemoteDepartureTimeActionType.RequestCurrent,
                operationId = OperationId.remoteDepartureTimerRequestCurrent,
                supportsUTCDateFormat = supportsUTCDateFormat,
                securityToken = null
            )
        }
    }

    //endregion
    //region Push notifications

    /**
     * The push notification listener class.
     */
    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * Captured when the listener is created. The listener is created during construction of
         * the service.
         */
        override val serviceId: ServiceId = this@RemoteDepartureTimeService.serviceId

        override val vin: String = this@RemoteDepartureTimeService.vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Only RemoteDepartureTimePushNotification is handled. Any other type is logged and
            // dropped, with no refresh.
            val vehicleCentricPushNotification =
                pushNotification as? RemoteDepartureTimePushNotification

            if (vehicleCentricPushNotification == null) {
                // Logged under the shared "mbbconnector" tag, like the other warnings in this
                // listener.
                Logger.w("mbbconnector") {
                    "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification"
                }
                return
            }

            // Without an action state the pending action is left untouched, but the refresh below
            // still runs when requested.
            vehicleCentricPushNotification.actionState?.also { state ->
                vehicleCentricPushNotification.actionId?.let { actionId ->
                    pendingActionCoordinator.pendingAction(
                        id = actionId
                    )?.copy(
                        state = state,
                        failureReason = vehicleCentricPushNotification.errorCode
                    )?.let { action ->
                        action.pendingActionFinishedStatus?.also { status ->
                            pendingActionCoordinator.fulfill(
                                action = action,
                                finishedStatus = status
                            )
                        }
                    } ?: run {
                        Logger.w("mbbconnector") {
                            "onMbbPushNotificationReceived(): No pending action found matching the action Id ${vehicleCentricPushNotification.actionId} -> Ignore."
                        }
                    }
                } ?: run {
                    Logger.w("mbbconnector") {
                        "onMbbPushNotificationReceived(): No valid action Id found in $pushNotification -> Ignore."
                    }
                }
            }

            // The refresh runs regardless of whether a pending action was matched or fulfilled.
            if (vehicleCentricPushNotification.shouldRefresh) {
                refresh()
            }
        }
    }

    //endregion
    //region Deserialization

    internal companion object {

        /**
         * Deserializes the [serialized] object for the given [vehicle] and returns the service that
         * is the reconstructed instance.
         * @param vehicle The vehicle object in which this service will be located.
         * @param serialized The serialized [RemoteDepartureTimeService].
         */
        @Throws(InterruptedException::class)
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteDepartureTimeService {
            // The report is restored before the service is constructed, so the restored state is
            // already there when the service starts.
            val reportResult = ServiceWithReport.deserializeOptionalReport(
                serialized,
                instantiator = TimersAndProfilesReport.Deserializer
            )

            val service = RemoteDepartureTimeService(
                vehicle = vehicle,
                reportResult = reportResult
            )

            // Pending actions are started only after construction, once init has registered the
            // push listener, so push results for restored actions can reach the coordinator.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = RemoteDepartureTimeAction
            )

            return service
        }
    }

    //endregion
}
