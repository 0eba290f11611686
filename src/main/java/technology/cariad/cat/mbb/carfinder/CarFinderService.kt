/*
 * Keeps the vehicle's last stored car finder position as a report and runs the current-position
 * measurement as a pending action that is polled until it ends. reloadReport fetches the stored
 * position through FindCarRequest, while reloadPendingActionStatus polls
 * CarFinderActionStatusRequest and, once the action is FINISHED, writes the action's location into
 * the report. Both paths turn a location whose isValid is false into an InvalidCoordinate error.
 * Report and pending actions are written to one JSON object by serialize and read back by the
 * companion's deserialize, which also restarts the pending actions. A push listener is added on
 * construction and removed in shutdown, and car finder pushes are only logged.
 */
package technology.cariad.cat.mbb.carfinder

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
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbPushNotificationReceivedListener
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Provides Car Finder service.
 * @param vehicle The vehicle this service belongs to.
 * @param report Last available car finder position.
 */
class CarFinderService @MPackage constructor(
    vehicle: Vehicle,
    report: LoadableResult<CarFinderLocation>? = null
) : ServiceWithReportAndPendingAction<CarFinderLocation, CarFinderAction>(
    ServiceId.carFinder, vehicle, report
) {
    /**
     * Same operation id that FindCarRequest declares, so the permission checked for a report
     * refresh matches the request reloadReport sends.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.carFinderFindCar

    /**
     * Differs from carFinderCurrentPosition, which requestCurrentPosition uses to start a
     * measurement; this id covers polling an action that is already running.
     */
    override val refreshPendingActionOperation: OperationId
        get() = OperationId.carFinderRequestStatus

    /**
     * One instance per service, so the object removed in shutdown is the same one that init added.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // Runs for every construction, including from deserialize; without the matching remove in
        // shutdown, the listener would stay registered after the service is dropped.
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * True if current vehicle position can be requested.
     */
    val isGetCurrentPositionAllowed
        get() = isOperationAllowed(
            operationId = OperationId.carFinderCurrentPosition
        )

    internal companion object {
        internal fun deserialize(
            vehicle: Vehicle,
            serialized: JSONObject?
        ): CarFinderService {
            // Passed a nullable JSON object, and the result goes straight into the constructor's
            // nullable report parameter.
            val report = ServiceWithReport.deserializeOptionalReport(serialized, CarFinderLocation.Deserializer)
            val service = CarFinderService(vehicle, report)
            // Restored only after construction, so the pending actions are started against a fully
            // built service and coordinator, and read from the same object that serialize writes
            // to.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized,
                CarFinderAction.Deserializer
            )
            return service
        }
    }

    override fun serialize(): JSONObject {
        // The base serialization comes first, and pending actions are added on top of that result,
        // so both live in one JSON object.
        return pendingActionCoordinator.serializePendingActions(super.serialize())
    }

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<CarFinderLocation?, MBBError>) -> Unit
    ) {
        // The request is kept in a local so its errorContext can be attached to an
        // InvalidCoordinate failure inside the callback.
        val request = FindCarRequest(mbbConnector, operationList)
        performScheduledRequest(request) { result ->
            when (result) {
                is Success -> {
                    val carFinderLocation = result.result
                    // A null location (FindCarRequest returns null on 204 No Content) passes as
                    // Success with no position; only a non-null location with isValid false is
                    // rejected, and the bad coordinate goes into the error.
                    if (carFinderLocation == null || carFinderLocation.isValid) {
                        resultHandler(Success(carFinderLocation))
                    } else {
                        resultHandler(
                            Failure(
                                MBBError.CarFinder(
                                    CarFinderError.InvalidCoordinate(
                                        carFinderLocation.coordinate,
                                        request.errorContext
                                    )
                                )
                            )
                        )
                    }
                }

                is Failure -> resultHandler(result.convert())
            }
        }
    }

    /**
     * Maps one status poll onto the coordinator's result: a request failure gives Error with no
     * updated action; an invalid location gives Error but still returns the updated action; a null
     * status gives Vanished; any status other than FINISHED gives Success with that status;
     * FINISHED first stores the location in the report, then gives Success.
     */
    override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: CarFinderAction
    ): PendingActionCoordinatorRefreshResult<CarFinderAction> {
        val statusRequest = CarFinderActionStatusRequest(
            mbbConnector,
            operationList,
            pendingAction
        )
        val result = performRequest(statusRequest)
        return when (result) {
            is Failure -> {
                PendingActionCoordinatorRefreshResult(
                    status = PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                    updatedAction = null
                )
            }

            is Success -> {
                val updatedPendingAction = result.result

                val location = updatedPendingAction.location
                // Checked before the status, so a FINISHED action with a bad coordinate never
                // reaches the report.
                if (location != null && !location.isValid) {
                    val error = MBBError.CarFinder(
                        CarFinderError.InvalidCoordinate(location.coordinate, statusRequest.errorContext)
                    )
                    PendingActionCoordinatorRefreshResult(
                        status = PendingActionCoordinatorRefreshResult.Status.Error(error),
                        updatedAction = updatedPendingAction
                    )
                } else {
                    val status = updatedPendingAction.pendingStatus
                    // With no pending status in the response, the action is reported as Vanished
                    // rather than as an error.
                    if (status == null) {
                        PendingActionCoordinatorRefreshResult(
                            status = PendingActionCoordinatorRefreshResult.Status.Vanished,
                            updatedAction = updatedPendingAction
                        )
                    } else if (status != PendingStatus.FINISHED) {
                        PendingActionCoordinatorRefreshResult(
                            status = PendingActionCoordinatorRefreshResult.Status.Success(status),
                            updatedAction = updatedPendingAction
                        )
                    } else {
                        // Only the FINISHED branch touches the report, and the location is stored
                        // as is, even when it is null; being suspending, the report is set before
                        // the result is returned.
                        reportProxy.suspendSet(updatedPendingAction.location)
                        PendingActionCoordinatorRefreshResult(
                            status = PendingActionCoordinatorRefreshResult.Status.Success(status),
                            updatedAction = updatedPendingAction
                        )
                    }
                }
            }
        }
    }

    override fun shutdown() {
        // Base shutdown runs first, and the push listener is removed after it.
        super.shutdown()
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Start request to measure current vehicle position.
     *
     * @see CarFinderActionStatusRequest
     * @see CarFinderAction
     * @param completionHandler: Handler for callbacks.
     * @param completion: Function called with error parameter if the request could not be started.
     */
    fun requestCurrentPosition(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (error: MBBError?) -> Unit
    ) {
        // Starts the measurement through CurrentPositionRequest; the service entry passed as the
        // third lambda argument is ignored.
        performPendingActionRequestWithOperationList(
            operationId = OperationId.carFinderCurrentPosition,
            completionHandler = completionHandler,
            completion = completion,
            requestBuilder = { mbbConnector: MBBConnector, operationList: OperationList, _: OperationList.Service ->
                CurrentPositionRequest(mbbConnector, operationList)
            }
        )
    }

    /**
     * Kotlin calls that pass only completion resolve to this overload, which forwards
     * WorkerHandler explicitly, the same value the other overload uses as its default.
     */
    fun requestCurrentPosition(
        completion: (error: MBBError?) -> Unit
    ) = requestCurrentPosition(
        completionHandler = WorkerHandler,
        completion = completion
    )

    /**
     * CarFinder specific implementation of [MbbPushNotificationReceivedListener]
     */
    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        // Both values are taken from the enclosing service, so the listener carries the service id
        // and VIN of the vehicle it was created for.
        override val serviceId = this@CarFinderService.serviceId
        override val vin: String = this@CarFinderService.vehicle.vin
        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // A car finder push only logs at debug level and triggers no reload; any other push
            // type is logged as a warning.
            if (pushNotification is CarFinderPushNotification) {
                Logger.d(tag = "mbbconnector") {
                    "onMbbPushNotificationReceived(): " +
                            "CarFinderService push received and ignored $pushNotification."
                }
            } else {
                Logger.w(tag = "mbbconnector") {
                    "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification"
                }
            }
        }
    }
}
