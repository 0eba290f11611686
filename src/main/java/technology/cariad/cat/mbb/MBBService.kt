/*
 * Describes a service tied to one vehicle and provides the extension functions that gate its
 * requests and send them through the vehicle's MBBConnector. Most request paths first read the
 * vehicle's cached operation list. They then check that the service exists, optionally that it is
 * enabled, and optionally that the operation exists and is GRANTED, and only then call a request
 * builder and hand the request to the connector. Each check step comes in two forms: a
 * ResultHandler form that reports Result values and a Completion form that reports only an error.
 * An MBBException thrown while building or starting a request is routed to the same callback
 * instead of escaping. System-wide operations use a separate system operation list that the
 * connector loads when it is needed.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBException
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.push.MbbPushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList.Service
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsError
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.rolesandrights.ServiceSwitchOnOffRequest
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.loadIfNotYetLoadedAsync
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.removeObserver
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Service of the MBB connector that belongs to a [Vehicle].
 */
interface MBBService : JSONSerializable {

    /**
     * Checks whether this service is enabled for its [Vehicle].
     *
     * @return True if enabled, false otherwise
     */
    val isEnabled: Boolean
        get() {
            // Delegates entirely to the vehicle, keyed by this service's serviceId, so the value
            // reflects whatever the vehicle currently holds for that id.
            return vehicle.isServiceEnabled(serviceId)
        }

    /**
     * Does nothing by default. The declared InterruptedException lets implementations that wait
     * during shutdown propagate an interrupt, and lets Java callers catch it.
     */
    @Throws(InterruptedException::class)
    fun shutdown() {}

    /**
     * Gets [ServiceId] associated with this service class
     *
     * @return [ServiceId] associated with this service
     */
    val serviceId: ServiceId

    /**
     * The vehicle this service belongs to.
     */
    val vehicle: Vehicle

    /**
     * Defaults to SWITCHED_OFF; implementations may override it to report a different reason.
     */
    val deactivationReason: OperationList.Service.Status.Disabled.Reason
        get() = OperationList.Service.Status.Disabled.Reason.SWITCHED_OFF
}

val MBBService.vin: String get() = vehicle.vin

/**
 * Null when the vehicle returns no entry for this service's serviceId.
 */
val MBBService.service: Service? get() = vehicle.service(this.serviceId)

/**
 * Returns null both when the service entry is missing and when its status is anything other than
 * Disabled, so null is not the same as an empty list.
 */
val MBBService.disabledReasons: List<Service.Status.Disabled.Reason>?
    get() {
        val service = service ?: return null
        val status = service.status as? Service.Status.Disabled ?: return null
        return status.reasons
    }

/**
 * A missing service or a status other than Disabled counts as not switched off. The result is true
 * only for a Disabled status whose reasons include SWITCHED_OFF, possibly alongside other reasons.
 */
val MBBService.isSwitchedOff: Boolean
    get() {
        val reasons = this.disabledReasons ?: return false
        return reasons.contains(Service.Status.Disabled.Reason.SWITCHED_OFF)
    }

/**
 * Passes requiresServiceEnabled = false because a switched-off service is the precondition here,
 * so the enabled check must not veto it. A blocked service still returns false through
 * isOperationAllowed.
 */
val MBBService.isSwitchOnAllowed: Boolean
    get() {
        return (this.isSwitchedOff && isOperationAllowed(operationId = OperationId.switchOn, requiresServiceEnabled = false))
    }

/**
 * Unlike switch-on, this does not require the service to be switched off first, and it keeps the
 * default requirement that the service be enabled.
 */
val MBBService.isSwitchOffAllowed: Boolean
    get() {
        return (isOperationAllowed(operationId = OperationId.switchOff))
    }

/**
 * On success the vehicle's operation list is reloaded before completion runs, so the next
 * permission check sees the new status. If the request succeeds but the reload fails, completion
 * receives the reload error.
 */
fun MBBService.switchOn(
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: MBBErrorCompletion
) {
    if (this.isSwitchedOff) {
        // Runs with requiresServiceEnabled = false, so the enabled gate does not reject a
        // switch-on for a service that is currently switched off.
        performRequestWithOperationListCompletion(
            operationId = OperationId.switchOn,
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            completion = { error ->
                if (error == null) {
                    this.vehicle.operationList.reloadAsync { result ->
                        Logger.v("mbbconnector") {
                            "switchOn(): Reloaded the operation list for ${this.vehicle.vin} after switching on $serviceId. Result = $result"
                        }

                        // result.errorOrNull is null after a successful reload, and completion
                        // receives that null as the outcome.
                        invokeOrPostCompletedOnWorkerHandler(
                            result.errorOrNull,
                            completionHandler,
                            completion
                        )
                    }
                } else {
                    invokeOrPostCompletedOnWorkerHandler(
                        error,
                        completionHandler,
                        completion
                    )
                }
            },
            requestBuilder = { connector, operationList, _ ->
                ServiceSwitchOnOffRequest(
                    connector,
                    operationList,
                    serviceId,
                    ServiceSwitchOnOffRequest.Operation.SWITCH_ON
                )
            }
        )
    } else {
        // When the service is not switched off, no request is sent and completion is posted
        // InsufficientPermissions carrying the vehicle and service ids.
        completionHandler.postWithCompletionHandler {
            completion(
                MBBError.InsufficientPermissions(
                    ContextualizedErrorContext
                        .withMBBVehicleIdentifier(this@switchOn.vin)
                        .settingMBBServiceId(serviceId = serviceId)
                )
            )
        }
    }
}

/**
 * Follows the same reload-then-complete sequence as switchOn, but has no switched-off precondition
 * and keeps the default requirement that the service be enabled and switchOff be granted.
 */
fun MBBService.switchOff(
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: MBBErrorCompletion
) {
    performRequestWithOperationListCompletion(
        operationId = OperationId.switchOff,
        completionHandler = completionHandler,
        completion = { error ->
            if (error == null) {
                this.vehicle.operationList.reloadAsync { result ->
                    Logger.v("mbbconnector") {
                        "switchOff(): Reloaded the operation list for ${this.vehicle.vin} after switching off $serviceId. Result = $result"
                    }

                    invokeOrPostCompletedOnWorkerHandler(
                        result.errorOrNull,
                        completionHandler,
                        completion
                    )
                }
            } else {
                invokeOrPostCompletedOnWorkerHandler(
                    error,
                    completionHandler,
                    completion
                )
            }
        },
        requestBuilder = { connector, operationList, _ ->
            ServiceSwitchOnOffRequest(
                connector,
                operationList,
                serviceId,
                ServiceSwitchOnOffRequest.Operation.SWITCH_OFF
            )
        }
    )
}

/**
 * The connector's blockedServices wins over any permission: a blocked service returns false before
 * the vehicle is consulted. serviceId defaults to this service's id but may name another service.
 */
fun MBBService.isOperationAllowed(
    serviceId: ServiceId = this.serviceId,
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true
): Boolean {
    if (this.mbbConnector.blockedServices.contains(serviceId)) {
        return false
    }

    return this.vehicle.isPermissionGrantedForOperation(
        serviceId,
        operationId,
        requiresServiceEnabled
    )
}

/**
 * With onlyIfGranted false, the operation is returned whatever its permission. With true, any
 * permission other than GRANTED yields null, just as a missing operation does.
 */
fun MBBService.operation(
    serviceId: ServiceId = this.serviceId,
    operationId: OperationId,
    onlyIfGranted: Boolean = false
): Service.Operation? {
    return this.vehicle.operation(serviceId, operationId)?.let {
        if (onlyIfGranted && it.permission != Service.Operation.Permission.GRANTED) {
            null
        } else {
            it
        }
    }
}

/**
 * Looks the operation up without a grant filter, so an operation that is not granted still reports
 * its requiresSPIN flag. Only an operation absent from the vehicle yields InsufficientPermissions,
 * carrying the vehicle, service and operation ids.
 */
fun MBBService.requiresSecurePIN(
    serviceId: ServiceId = this.serviceId,
    operationId: OperationId
): Result<Boolean, MBBError.InsufficientPermissions> {
    val operation = operation(serviceId, operationId, false)

    if (operation != null) {
        return Success(operation.requiresSPIN)
    }

    return Failure(
        MBBError.InsufficientPermissions(
            ContextualizedErrorContext
                .withMBBVehicleIdentifier(vin)
                .settingMBBServiceId(serviceId = serviceId)
                .settingMBBOperationId(operationId = operationId)
        )
    )
}

/**
 * Shared by all services of the vehicle; the request helpers below reach the network through it.
 */
val MBBService.mbbConnector: MBBConnector
    get() {
        return vehicle.mbbConnector
    }

/**
 * A listener whose serviceId is blocked on the connector is dropped silently, and an accepted
 * listener is notified on WorkerScope. Removal below does not consult the block list.
 */
fun MBBService.addPushNotificationListener(
    pushNotificationReceivedListener: MbbPushNotificationReceivedListener
) {
    if (!mbbConnector.blockedServices.contains(pushNotificationReceivedListener.serviceId)) {
        mbbConnector.notificationManager.addObserver(
            notifyScope = WorkerScope,
            observer = pushNotificationReceivedListener
        )
    }
}

fun MBBService.removePushNotificationListener(pushNotificationReceivedListener: MbbPushNotificationReceivedListener) {
    mbbConnector.notificationManager.removeObserver(
        observer = pushNotificationReceivedListener
    )
}

/**
 * This helper and the ones that follow only forward to the connector, passing completionHandler
 * through unchanged.
 */
fun <ResultType, ErrorType : MBBError> MBBService.performRequest(
    request: Request<ResultType, *, ErrorType>,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, ErrorType>
) {
    mbbConnector.performRequest(
        request = request,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    )
}

fun MBBService.performEmptyRequest(
    request: Request<EmptyResult, *, MBBError>,
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: MBBErrorCompletion
) {
    mbbConnector.performEmptyRequest(
        request = request,
        completionHandler = completionHandler,
        completion = completion
    )
}

/**
 * Takes no completionHandler, unlike the plain performRequest above.
 */
fun <ResultType, ErrorType : MBBError> MBBService.performScheduledRequest(
    request: Request<ResultType, *, ErrorType>,
    resultHandler: RequestResultHandler<ResultType, ErrorType>
) {
    mbbConnector.performScheduledRequest(
        request = request,
        resultHandler = resultHandler
    )
}

/**
 * These suspending counterparts return the outcome directly instead of invoking a callback.
 */
suspend fun <ResultType, ErrorType: MBBError> MBBService.performRequest(request: Request<ResultType, *, ErrorType>): Result<ResultType, ErrorType> =
    mbbConnector.performRequest(request = request)

/**
 * By its return type, this yields either an error or null.
 */
suspend fun<ErrorType: MBBError> MBBService.performEmptyRequest(request: Request<EmptyResult, *, ErrorType>): ErrorType? =
    mbbConnector.performEmptyRequest(request = request)

/**
 * The success string is what the S-PIN path below passes to its request builder in place of the
 * raw PIN.
 */
fun MBBService.performSecurePINAuthorization(
    operationList: OperationList,
    securePIN: String,
    serviceId: ServiceId,
    operationId: OperationId,
    resultHandler: (Result<String, MBBError>) -> Unit
) {
    this.mbbConnector.performSecurePINAuthorization(
        operationList = operationList,
        securePIN = securePIN,
        serviceId = serviceId,
        operationId = operationId,
        resultHandler = resultHandler
    )
}

/**
 * Reads the current operationList value. A null value, or a list without this service, fails with
 * MissingOperationListService. With requiresServiceEnabled true, a service that is present but
 * disabled fails with InsufficientPermissions. Otherwise handler runs synchronously on the calling
 * thread.
 */
fun <ResultType> MBBService.ensureOperationListAndServiceResultHandler(
    requiresServiceEnabled: Boolean,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    handler: (operationList: OperationList, service: Service) -> Unit
) {
    val operationList = this.vehicle.operationList.value

    val service = operationList?.service(this.serviceId)
    if (operationList != null && service != null) {
        if (requiresServiceEnabled && !service.isEnabled) {
            invokeOrPostFailureOnWorkerHandler(
                MBBError.InsufficientPermissions(
                    ContextualizedErrorContext
                        .withMBBVehicleIdentifier(this.vin)
                        .settingMBBServiceId(serviceId = this.serviceId)
                ),
                completionHandler,
                resultHandler
            )
        } else {
            handler(operationList, service)
        }
    } else {
        invokeOrPostFailureOnWorkerHandler(
            MBBError.MissingOperationListService(
                serviceId = this.serviceId,
                context = ContextualizedErrorContext
                    .withMBBVehicleIdentifier(this.vehicle.vin)
                    .settingMBBServiceId(serviceId = this.serviceId)
            ),
            completionHandler,
            resultHandler
        )
    }
}

/**
 * Mirrors the ResultHandler version, but defaults requiresServiceEnabled to true and reports both
 * failures by posting completion through completionHandler.
 */
fun MBBService.ensureOperationListAndServiceCompletion(
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    completion: MBBErrorCompletion,
    handler: (operationList: OperationList, service: Service) -> Unit
) {
    val operationList = this.vehicle.operationList.value

    val service = operationList?.service(this.serviceId)
    if (operationList != null && service != null) {
        if (requiresServiceEnabled && !service.isEnabled) {
            completionHandler.postWithCompletionHandler {
                completion.let {
                    it(
                        MBBError.InsufficientPermissions(
                            ContextualizedErrorContext
                                .withMBBVehicleIdentifier(this.vin)
                                .settingMBBServiceId(serviceId = this.serviceId)
                        )
                    )
                }
            }
        } else {
            handler(operationList, service)
        }
    } else {
        completionHandler.postWithCompletionHandler {
            completion.let {
                it(
                    MBBError.MissingOperationListService(
                        serviceId = this.serviceId,
                        context = ContextualizedErrorContext
                            .withMBBVehicleIdentifier(this.vehicle.vin)
                            .settingMBBServiceId(serviceId = this.serviceId)
                    )
                )
            }
        }
    }
}

/**
 * Adds an operation check on top of the service check. A missing operation gives
 * MissingOperationListOperation, an operation with any permission other than GRANTED gives
 * InsufficientPermissions, and only a granted operation reaches handler.
 */
fun <ResultType> MBBService.ensureOperationListServiceAndOperationResultHandler(
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    handler: (operationList: OperationList, service: Service, operation: Service.Operation) -> Unit
) {
    this.ensureOperationListAndServiceResultHandler(
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    ) { operationList, service ->
        val operation = service.operation(operationId)
        if (operation != null) {
            if (operation.permission == Service.Operation.Permission.GRANTED) {
                handler(operationList, service, operation)
            } else {
                invokeOrPostFailureOnWorkerHandler(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(this.vin)
                            .settingMBBOperationId(operationId = operationId)
                            .settingMBBServiceId(serviceId = this.serviceId)
                    ),
                    completionHandler,
                    resultHandler
                )
            }
        } else {
            invokeOrPostFailureOnWorkerHandler(
                MBBError.MissingOperationListOperation(
                    serviceId = this.serviceId,
                    operationId = operationId,
                    context = ContextualizedErrorContext
                        .withMBBVehicleIdentifier(this.vehicle.vin)
                        .settingMBBServiceId(serviceId = this.serviceId)
                        .settingMBBOperationId(operationId = operationId)
                ),
                completionHandler,
                resultHandler
            )
        }
    }
}

/**
 * Completion counterpart of the check above. The operation is looked up on the same service object
 * that passed the enabled check.
 */
fun MBBService.ensureOperationListServiceAndOperationCompletion(
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    completion: MBBErrorCompletion,
    handler: (
        operationList: OperationList,
        service: Service,
        operation: Service.Operation
    ) -> Unit
) {
    this.ensureOperationListAndServiceCompletion(requiresServiceEnabled, completionHandler, completion) { operationList, service ->
        val operation = service.operation(operationId)
        if (operation != null) {
            if (operation.permission == Service.Operation.Permission.GRANTED) {
                handler(operationList, service, operation)
            } else {
                invokeOrPostCompletedOnWorkerHandler(
                    MBBError.InsufficientPermissions(
                        ContextualizedErrorContext
                            .withMBBVehicleIdentifier(this.vin)
                            .settingMBBOperationId(operationId = operationId)
                            .settingMBBServiceId(serviceId = this.serviceId)
                    ),
                    completionHandler,
                    completion
                )
            }
        } else {
            invokeOrPostCompletedOnWorkerHandler(
                MBBError.MissingOperationListOperation(
                    serviceId = this.serviceId,
                    operationId = operationId,
                    context = ContextualizedErrorContext
                        .withMBBVehicleIdentifier(this.vehicle.vin)
                        .settingMBBServiceId(serviceId = this.serviceId)
                        .settingMBBOperationId(operationId = operationId)
                ),
                completionHandler,
                completion
            )
        }
    }
}

/**
 * Builds and sends the request only after the operation has passed the grant check. The operation
 * itself is discarded, so the builder receives only the connector, the list and the service.
 */
internal fun <Request : MBBAuthorizedRequest<ResultType>, ResultType>
        MBBService.performRequestWithOperationListResultHandler(
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    requestBuilder: (connector: MBBConnector, operationList: OperationList, service: OperationList.Service)
    -> Request
) {
    this.ensureOperationListServiceAndOperationResultHandler(
        operationId = operationId,
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    ) { operationList, service, _ ->
        try {
            // The try also covers performRequest, so an MBBException thrown synchronously by
            // either call is reported as a failure on resultHandler.
            val request = requestBuilder(this.mbbConnector, operationList, service)
            performRequest(
                request = request,
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        } catch (e: MBBException) {
            invokeOrPostFailureOnWorkerHandler(
                e.error,
                completionHandler,
                resultHandler
            )
        }
    }
}

/**
 * Completion counterpart for requests whose result is EmptyResult, sent through
 * performEmptyRequest, with the same builder exception routing.
 */
internal fun <Request : MBBAuthorizedRequest<EmptyResult>>
        MBBService.performRequestWithOperationListCompletion(
    operationId: OperationId,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    completion: MBBErrorCompletion,
    requestBuilder: (connector: MBBConnector, operationList: OperationList, service: OperationList.Service)
    -> Request
) {
    this.ensureOperationListServiceAndOperationCompletion(
        operationId = operationId,
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        completion = completion
    ) { operationList, service, _ ->
        try {
            val request = requestBuilder(
                this.mbbConnector,
                operationList,
                service
            )
            performEmptyRequest(
                request = request,
                completionHandler = completionHandler,
                completion = completion
            )
        } catch (e: MBBException) {
            invokeOrPostCompletedOnWorkerHandler(
                e.error,
                completionHandler,
                completion
            )
        }
    }
}

/**
 * Overload without operationId. It checks only that the service exists and, by default, that it is
 * enabled; no operation or permission check runs before the builder.
 */
internal fun <Request : MBBAuthorizedRequest<ResultType>, ResultType>
        MBBService.performRequestWithOperationListResultHandler(
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    requestBuilder: (connector: MBBConnector, operationList: OperationList, service: OperationList.Service)
    -> Request
) {
    this.ensureOperationListAndServiceResultHandler(
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    ) { operationList, service ->
        try {
            val request = requestBuilder(this.mbbConnector, operationList, service)
            performRequest(
                request = request,
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        } catch (e: MBBException) {
            invokeOrPostFailureOnWorkerHandler(
                e.error,
                completionHandler,
                resultHandler
            )
        }
    }
}

/**
 * Completion counterpart of the overload without operationId, with the same reduced checks.
 */
internal fun <Request : MBBAuthorizedRequest<EmptyResult>>
        MBBService.performRequestWithOperationListCompletion(
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    completion: MBBErrorCompletion,
    requestBuilder: (connector: MBBConnector, operationList: OperationList, service: OperationList.Service)
    -> Request
) {
    this.ensureOperationListAndServiceCompletion(
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        completion = completion
    ) { operationList, service ->
        try {
            val request = requestBuilder(
                this.mbbConnector,
                operationList,
                service
            )
            performEmptyRequest(
                request = request,
                completionHandler = completionHandler,
                completion = completion
            )
        } catch (e: MBBException) {
            invokeOrPostCompletedOnWorkerHandler(
                e.error,
                completionHandler,
                completion
            )
        }
    }
}

/**
 * First requires the operation to exist and be granted. It then hands the operation it found to
 * the S-PIN overload below, adapting the four-argument builder to that overload's one-argument
 * form by fixing the connector, list and service.
 */
internal fun <Request : MBBAuthorizedRequest<ResultType>, ResultType>
        MBBService.performRequestWithOperationListAndSecurePINResultHandler(
    operationId: OperationId,
    securePIN: String?,
    requiresServiceEnabled: Boolean = true,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    requestBuilder: (
        connector: MBBConnector,
        operationList: OperationList,
        service: Service,
        securePIN: String?
    ) -> Request
) {
    this.ensureOperationListServiceAndOperationResultHandler(
        operationId = operationId,
        requiresServiceEnabled = requiresServiceEnabled,
        completionHandler = completionHandler,
        resultHandler = resultHandler
    ) { operationList, service, operation ->
        this.performRequestWithOperationListAndSecurePINResultHandler(
            operationList = operationList,
            operation = operation,
            securePIN = securePIN,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { securePINToUse ->
            requestBuilder(this.mbbConnector, operationList, service, securePINToUse)
        }
    }
}

// Operations without S-PIN must not receive one; operations with S-PIN authorize it first
// and build the request with the resulting token.
fun <Request : MBBAuthorizedRequest<ResultType>, ResultType>
        MBBService.performRequestWithOperationListAndSecurePINResultHandler(
    operationList: OperationList,
    operation: Service.Operation,
    securePIN: String?,
    completionHandler: CompletionHandler? = WorkerHandler,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    requestBuilder: (securePIN: String?) -> Request
) {
    // A blank PIN counts as absent. When requiresSPIN is false, null, "" and "  " all build the
    // request with null, while "1234" is refused.
    if (!operation.requiresSPIN) {
        if (securePIN.isNullOrBlank()) {
            try {
                val request = requestBuilder(null)
                performRequest(
                    request = request,
                    completionHandler = completionHandler,
                    resultHandler = resultHandler
                )
            } catch (e: MBBException) {
                completionHandler.postWithCompletionHandler {
                        resultHandler.let { handler ->
                            handler(Failure(e.error))
                        }
                    }
            }
        } else {
            // A PIN supplied for an operation that needs none is rejected with
            // UnexpectedSecurePIN, and no request is sent.
            completionHandler.postWithCompletionHandler {
                resultHandler.let { handler ->
                    handler(
                        Failure(
                            MBBError.SecurePin(
                                SecurePinError.UnexpectedSecurePIN(ContextualizedErrorContext())
                            )
                        )
                    )
                }
            }
        }
    } else {
        // When requiresSPIN is true and the PIN is not blank, the PIN is first exchanged for a
        // token. For example, "1234" is authorized and the returned string, not "1234", becomes
        // the builder argument.
        if (!securePIN.isNullOrBlank()) {
            performSecurePINAuthorization(
                operationList = operationList,
                securePIN = securePIN,
                serviceId = this.serviceId,
                operationId = operation.id
            ) { result ->
                when (result) {
                    is Success -> {
                        try {
                            val request = requestBuilder(result.result)
                            performRequest(
                                request = request,
                                completionHandler = completionHandler,
                                resultHandler = resultHandler
                            )
                        } catch (e: MBBException) {
                            invokeOrPostFailureOnWorkerHandler(
                                e.error,
                                completionHandler,
                                resultHandler
                            )
                        }
                    }

                    is Failure -> {
                        // An authorization failure is converted to the handler's result type with
                        // its error kept, and no request is built.
                        invokeOrPostResultOnWorkerHandler(
                            result.convert(),
                            completionHandler,
                            resultHandler
                        )
                    }
                }
            }
        } else {
            // A missing or blank PIN for an S-PIN operation fails with Required. Here the error
            // context carries no vehicle or service ids, unlike the gate checks above.
            completionHandler.postWithCompletionHandler {
                resultHandler.let { handler ->
                    handler(
                        Failure(
                            MBBError.SecurePin(
                                SecurePinError.Required(ContextualizedErrorContext())
                            )
                        )
                    )
                }
            }
        }
    }
}

// The system operation list is only loaded when it is always required or invocation URLs are used;
// otherwise the request handler gets an empty list.
internal fun <ResultType> ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
    operationId: SystemOperationList.Service.Operation.Id,
    serviceId: SystemOperationList.Service.Id,
    mbbConnector: MBBConnector,
    alwaysRequireSystemOperationList: Boolean = true,
    completionHandler: CompletionHandler?,
    resultHandler: RequestResultHandler<ResultType, MBBError>,
    requestHandler: (systemOperationList: SystemOperationList) -> Unit
) {
    if (alwaysRequireSystemOperationList || mbbConnector.useInvocationUrls) {
        mbbConnector.systemOperationList.loadIfNotYetLoadedAsync { result ->
            when (result) {
                is Success -> {
                    // Only the existence of the service and of the operation is checked. There is
                    // no permission check, and requestHandler receives the whole list rather than
                    // the entries that were found.
                    val systemOperationList = result.result
                    val service = systemOperationList.service(serviceId)
                    if (service != null) {
                        val operation = service.operation(operationId)
                        if (operation != null) {
                            requestHandler(systemOperationList)
                        } else {
                            invokeOrPostFailureOnWorkerHandler(
                                MBBError.MissingSystemOperationListOperation(
                                    serviceId = serviceId,
                                    operationId = operationId,
                                    context = ContextualizedErrorContext()
                                        .settingMBBServiceId(serviceId = serviceId)
                                        .settingMBBOperationId(operationId = operationId)
                                ),
                                completionHandler,
                                resultHandler
                            )
                        }
                    } else {
                        invokeOrPostFailureOnWorkerHandler(
                            MBBError.MissingSystemOperationListService(
                                serviceId = serviceId,
                                context = ContextualizedErrorContext()
                                    .settingMBBServiceId(serviceId = serviceId)
                                    .settingMBBOperationId(operationId = operationId)
                            ),
                            completionHandler,
                            resultHandler
                        )
                    }
                }

                is Failure -> {
                    // A load failure is wrapped as RolesAndRights.SystemOperationListNotLoaded,
                    // carrying the original error.
                    invokeOrPostFailureOnWorkerHandler(
                        MBBError.RolesAndRights(
                            RolesAndRightsError.SystemOperationListNotLoaded(
                                error = result.error
                            )
                        ),
                        completionHandler,
                        resultHandler
                    )
                }
            }
        }
    } else {
        // The empty list is built fresh and requestHandler runs synchronously, so builders on this
        // path get no service entries to read.
        requestHandler(
            SystemOperationList(
                servicesMap = mapOf()
            )
        )
    }
}

internal fun ensureSystemOperationListServiceAndOperationIfRequiredCompletion(
    operationId: SystemOperationList.Service.Operation.Id,
    serviceId: SystemOperationList.Service.Id,
    mbbConnector: MBBConnector,
    alwaysRequireSystemOperationList: Boolean = true,
    completionHandler: CompletionHandler?,
    completion: MBBErrorCompletion,
    requestHandler: (systemOperationList: SystemOperationList) -> Unit
) {
    // Completion counterpart of the function above, with the same load condition, existence checks
    // and empty-list fallback.
    if (alwaysRequireSystemOperationList || mbbConnector.useInvocationUrls) {
        mbbConnector.systemOperationList.loadIfNotYetLoadedAsync { result ->
            when (result) {
                is Success -> {
                    val systemOperationList = result.result
                    val service = systemOperationList.service(serviceId)
                    if (service != null) {
                        val operation = service.operation(operationId)
                        if (operation != null) {
                            requestHandler(systemOperationList)
                        } else {
                            invokeOrPostCompletedOnWorkerHandler(
                                MBBError.MissingSystemOperationListOperation(
                                    serviceId = serviceId,
                                    operationId = operationId,
                                    context = ContextualizedErrorContext()
                                        .settingMBBServiceId(serviceId = serviceId)
                                        .settingMBBOperationId(operationId = operationId)
                                ),
                                completionHandler,
                                completion
                            )
                        }
                    } else {
                        invokeOrPostCompletedOnWorkerHandler(
                            MBBError.MissingSystemOperationListService(
                                serviceId = serviceId,
                                context = ContextualizedErrorContext()
                                    .settingMBBServiceId(serviceId = serviceId)
                                    .settingMBBOperationId(operationId = operationId)
                            ),
                            completionHandler,
                            completion
                        )
                    }
                }

                is Failure -> {
                    invokeOrPostCompletedOnWorkerHandler(
                        MBBError.RolesAndRights(
                            RolesAndRightsError.SystemOperationListNotLoaded(
                                error = result.error
                            )
                        ),
                        completionHandler,
                        completion
                    )
                }
            }
        }
    } else {
        requestHandler(
            SystemOperationList(
                servicesMap = mapOf()
            )
        )
    }
}
