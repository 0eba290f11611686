package technology.cariad.cat.mbb.vehicletracking

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBErrorCompletion
import technology.cariad.cat.mbb.RequestResultHandler
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationListAndSecurePIN
import technology.cariad.cat.mbb.requiresSecurePIN
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Vehicle tracking service (VTS): the tracking status as report, special modes set as pending
 * [VehicleTrackingAction]s, and the setup status, secure center and certificates loaded on demand.
 *
 * @param vehicle The vehicle this service belongs to.
 * @param report Last known tracking status.
 */
class VehicleTrackingService internal constructor(
    vehicle: Vehicle,
    report: LoadableResult<VehicleTrackingStatus>? = null
) : ServiceWithReportAndPendingAction<VehicleTrackingStatus, VehicleTrackingAction>(
    ServiceId.vehicleTracking, vehicle, report
) {
    override val refreshOperationId: OperationId
        get() = OperationId.vehicleTrackingGetStatus

    override val refreshPendingActionOperation: OperationId
        get() = OperationId.vehicleTrackingGetAction

    /**
     * True if a special mode may be set or ended.
     */
    fun isSetSpecialModeAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.vehicleTrackingSetSpecialModes)

    /**
     * Whether setting a special mode needs the secure PIN; a Failure if the operation is missing.
     */
    fun setSpecialModeRequiresSecurePIN(): Result<Boolean, MBBError.InsufficientPermissions> =
        requiresSecurePIN(operationId = OperationId.vehicleTrackingSetSpecialModes)

    override fun serialize(): JSONObject =
        pendingActionCoordinator.serializePendingActions(super.serialize())

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<VehicleTrackingStatus?, MBBError>) -> Unit
    ) {
        performScheduledRequest(VehicleTrackingStatusRequest(mbbConnector, operationList), resultHandler)
    }

    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: VehicleTrackingAction
    ): PendingActionCoordinatorRefreshResult<VehicleTrackingAction> {
        return when (val result = performRequest(VehicleTrackingActionStatusRequest(mbbConnector, operationList, pendingAction))) {
            is Success -> PendingActionCoordinatorRefreshResult(
                PendingActionCoordinatorRefreshResult.Status.Success(result.result.pendingStatus),
                result.result
            )

            is Failure -> PendingActionCoordinatorRefreshResult(
                PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                null
            )
        }
    }

    /**
     * Starts [specialMode] for its maximum duration; the outcome arrives through the
     * pendingActionCoordinator. [completion] gets an error if the request could not be started.
     */
    fun setSpecialMode(
        specialMode: SpecialMode,
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: MBBErrorCompletion
    ) {
        performPendingActionRequestWithOperationListAndSecurePIN(
            operationId = OperationId.vehicleTrackingSetSpecialModes,
            securePIN = securePIN,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector, operationList, securePinToken ->
                SetSpecialModeRequest(mbbConnector, operationList, specialMode, securePinToken)
            }
        )
    }

    /**
     * Ends [mode] by setting it with a duration of zero minutes.
     */
    fun disableSpecialMode(
        mode: SpecialMode.Mode,
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: MBBErrorCompletion
    ) = setSpecialMode(SpecialMode(mode, TimeMeasurement(0.0, TimeUnit.MINUTE)), securePIN, completionHandler, completion)

    /**
     * Loads the special modes the vehicle offers, with the end time of those running.
     */
    fun loadSpecialModes(
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: RequestResultHandler<SpecialModeList, MBBError>
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.vehicleTrackingGetSpecialModes,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ -> SpecialModeListRequest(mbbConnector, operationList) }
    }

    /**
     * Loads how far the setup of the service has come. The service may be disabled while it is
     * set up, so it is not required to be enabled; null when the answer fits no setup status.
     */
    fun getSetupStatus(
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: RequestResultHandler<SetupStatus?, MBBError>
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.vehicleTrackingGetSetupStatus,
            requiresServiceEnabled = false,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, service -> SetupStatusRequest(mbbConnector, operationList, service.status) }
    }

    /**
     * Loads the secure operating center that handles this vehicle's tracking.
     */
    fun loadSecureCenter(
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: RequestResultHandler<SecureCenter, MBBError>
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.vehicleTrackingGetSecureCenterInfo,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ -> SecureCenterRequest(mbbConnector, operationList) }
    }

    /**
     * Loads the certificate document of [type]; null when the vehicle has none of that type.
     */
    fun loadCertificate(
        type: CertificateType,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: RequestResultHandler<ByteArray?, MBBError>
    ) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.vehicleTrackingGetCertificate,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { mbbConnector, operationList, _ -> GetCertificateRequest(mbbConnector, operationList, type) }
    }

    internal companion object {
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): VehicleTrackingService {
            val service = VehicleTrackingService(
                vehicle,
                ServiceWithReport.deserializeOptionalReport(serialized, VehicleTrackingStatus.Deserializer)
            )
            service.pendingActionCoordinator.deserializeAndStartPendingActions(serialized, VehicleTrackingAction.Deserializer)
            return service
        }
    }
}
