package technology.cariad.cat.mbb.serviceappointment

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.InsufficientPermissionsException
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Service to load and manage service appointments.
 */
class ServiceAppointmentService @JvmOverloads constructor(
    vehicle: Vehicle,
    reportResult: LoadableResult<ServiceAppointmentList>? = null,
) : ServiceWithReport<ServiceAppointmentList>(
    serviceId = ServiceId.serviceAppointment,
    vehicle = vehicle,
    reportResult = reportResult,
) {

    /**
     * The get-appointment operation is the one named for refreshing the report.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.serviceAppointmentGetAppointment

    /**
     * Whether the user is allowed to load the configuration of a service appointment.
     */
    fun isLoadConfigurationAllowed(): Boolean = isOperationAllowed(operationId = OperationId.serviceAppointmentGetConfiguration, requiresServiceEnabled = false)

    /**
     * Whether the user is allowed to set the configuration of a service appointment.
     */
    fun isSetConfigurationAllowed(): Boolean = isOperationAllowed(operationId = OperationId.serviceAppointmentSetConfiguration, requiresServiceEnabled = false)

    /**
     * Whether the user is allowed to activate the service appointment.
     */
    fun isActivateAllowed(): Boolean {
        // Returns false only when the service lists the switch-on operation and isOperationAllowed
        // denies it. If the service or that operation is missing, the result is true.
        return !(!isOperationAllowed(operationId = OperationId.dealerAppointmentAdminSwitchOn, requiresServiceEnabled = false) &&
            service?.operation(operationId = OperationId.dealerAppointmentAdminSwitchOn) != null)
    }

    /**
     * Whether the user is allowed to deactivate the service appointment.
     */
    fun isDeactivateAllowed(): Boolean {
        // Mirrors isActivateAllowed for switch-off. It is false only when the operation is listed
        // for the service and isOperationAllowed rejects it.
        return !(!isOperationAllowed(operationId = OperationId.dealerAppointmentAdminSwitchOff, requiresServiceEnabled = false) &&
            service?.operation(operationId = OperationId.dealerAppointmentAdminSwitchOff) != null)
    }

    /**
     * Builds a fresh GET request from the operation list passed in. Its result goes unchanged to
     * resultHandler.
     */
    internal override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<ServiceAppointmentList?, MBBError>) -> Unit,
    ) {
        val request = GetServiceAppointmentRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
        )

        performScheduledRequest(
            request = request,
            resultHandler = resultHandler
        )
    }

    /**
     * Sets the configuration of a service appointment.
     *
     * @param configuration The configuration to set.
     * @param completionHandler The handler to invoke completion functions on.
     * @param completion A completion handler to call when the process is complete.
     */
    fun setConfiguration(
        configuration: Configuration,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit,
    ) {
        performRequestWithOperationListCompletion(
            operationId = OperationId.serviceAppointmentSetConfiguration,
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, _ ->
                SetConfigurationDataRequest(
                    mbbConnector = mbbConnector,
                    currentOperationList = operationList,
                    configuration = configuration,
                )
            }
        )
    }

    /**
     * Loads the configuration of a service appointment.
     *
     * @param completionHandler The handler to invoke completion functions on.
     * @param resultHandler A completion handler to call when the process is complete.
     */
    fun getConfiguration(
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<Configuration?, MBBError>) -> Unit,
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.serviceAppointmentGetConfiguration,
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            resultHandler = resultHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                GetConfigurationDataRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                )
            }
        )
    }

    /**
     * Activates the service appointment.
     *
     * @param completionHandler The handler to invoke completion functions on.
     * @param completion A completion handler to call when the process is complete.
     *
     * @throws InsufficientPermissionsException when the user is not permitted to activate the service.
     */
    fun activate(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit,
    ) {
        // No operationId is passed here. The switch-on permission is checked inside makeRequest,
        // against the operation service handed to it.
        performRequestWithOperationListCompletion(
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            completion = { error ->
                if (error == null) {
                    // On success, completion waits until the vehicle's operation list has been
                    // reloaded. Callers therefore see the list as it stands after activation.
                    vehicle.operationList.reloadAsync { result ->
                        Logger.v("mbbconnector") { "activate(): Reloaded the operation list for ${vehicle.vin} after activating $serviceId. Result = $result" }
                        // The reload's error, if any, is what completion receives, even though the
                        // switch-on request itself succeeded. Null means both steps succeeded.
                        invokeOrPostCompletedOnWorkerHandler(
                            result = result.errorOrNull,
                            completionHandler = completionHandler,
                            completion = completion,
                        )
                    }
                } else {
                    // A failed request skips the reload and passes its own error straight through.
                    invokeOrPostCompletedOnWorkerHandler(
                        result = error,
                        completionHandler = completionHandler,
                        completion = completion,
                    )
                }
            },
            requestBuilder = { mbbConnector, operationList, operationService ->
                val operation: OperationList.Service.Operation? = operationService.operation(OperationId.dealerAppointmentAdminSwitchOn)
                if (operation?.permission == OperationList.Service.Operation.Permission.DENIED) {
                    // Thrown only when the operation is listed with DENIED permission. If the
                    // operation is absent, the request is still built.
                    throw InsufficientPermissionsException(vehicle.vin, serviceId, OperationId.dealerAppointmentAdminSwitchOn)
                }

                AdminActivateDeactivateRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    operationId = OperationId.dealerAppointmentAdminSwitchOn
                )
            }
        )
    }

    /**
     * Deactivates the service appointment.
     *
     * @param completionHandler The handler to invoke completion functions on.
     * @param completion A completion handler to call when the process is complete.
     *
     * @throws InsufficientPermissionsException when the user is not permitted to deactivate the service.
     */
    fun deactivate(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (error: MBBError?) -> Unit,
    ) {
        performRequestWithOperationListCompletion(
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            completion = { error ->
                if (error == null) {
                    // Same order as activate: reload the operation list first, then complete.
                    vehicle.operationList.reloadAsync { result ->
                        Logger.v("mbbconnector") { "deactivate(): Reloaded the operation list for ${vehicle.vin} after deactivating $serviceId. Result = $result" }
                        // A failed reload reports an error even though the switch-off request
                        // succeeded.
                        invokeOrPostCompletedOnWorkerHandler(
                            result = result.errorOrNull,
                            completionHandler = completionHandler,
                            completion = completion,
                        )
                    }
                } else {
                    // The request error is passed on without reloading the operation list.
                    invokeOrPostCompletedOnWorkerHandler(
                        result = error,
                        completionHandler = completionHandler,
                        completion = completion,
                    )
                }
            },
            requestBuilder = { mbbConnector, operationList, operationService ->
                val operation: OperationList.Service.Operation? = operationService.operation(OperationId.dealerAppointmentAdminSwitchOff)
                if (operation?.permission == OperationList.Service.Operation.Permission.DENIED) {
                    // Thrown only for an explicit DENIED permission. A missing operation does not
                    // block the request.
                    throw InsufficientPermissionsException(
                        vin = vehicle.vin,
                        serviceId = serviceId,
                        operationId = OperationId.dealerAppointmentAdminSwitchOff
                    )
                }

                AdminActivateDeactivateRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    operationId = OperationId.dealerAppointmentAdminSwitchOff
                )
            }
        )
    }

    companion object {
        /**
         * Rebuilds the service for the given vehicle, with the report restored from serialized
         * through ServiceAppointmentList.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): ServiceAppointmentService = ServiceAppointmentService(
            vehicle = vehicle,
            reportResult = deserializeOptionalReport(
                serialized    = serialized,
                instantiator = ServiceAppointmentList,
            )
        )
    }
}
