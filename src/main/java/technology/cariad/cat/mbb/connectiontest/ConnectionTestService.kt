/*
 * Manages connection tests for one vehicle as pending actions. Starting a test sends a start
 * request, whose parsed test-run id becomes an in-progress action. Later status checks go through
 * the reload hook, which fetches the run's state and wraps it in a refresh result for the
 * inherited coordinator. Stored actions are restored by the companion's deserialize, which
 * rebuilds the service and restarts tracking at once; serialize writes them back out. Equality and
 * hashing depend only on the service id and the vehicle VIN.
 */
package technology.cariad.cat.mbb.connectiontest

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.performPendingActionRequestWithOperationList
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The service providing a pending action for connection tests.
 */
class ConnectionTestService internal constructor(
    vehicle: Vehicle
) : ServiceWithPendingAction<ConnectionTestAction>(serviceId = ServiceId.connectionTest, vehicle = vehicle) {

    companion object {
        /**
         * Builds a fresh service and hands the serialized object, which may be null, to the
         * coordinator, which uses the action deserializer to restore each action.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): ConnectionTestService {
            val service = ConnectionTestService(vehicle)

            service.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized = serialized,
                actionDeserializer = ConnectionTestAction.Deserializer
            )

            return service
        }
    }

    /**
     * Operation checked when refreshing pending actions; it matches the operation id declared by
     * the status request.
     */
    internal override val refreshPendingActionOperation: OperationId
        get() = OperationId.connectionTestGetTestResult

    /**
     * Determines whether a connection test may be started.
     *
     * @return True if starting a connection test is allowed, false otherwise.
     */
    fun isStartConnectionTestAllowed() = isOperationAllowed(
        operationId = OperationId.connectionTestStartTest
    )

    /**
     * Only the pending actions are written out; the vehicle is passed in again when deserializing.
     */
    override fun serialize(): JSONObject {
        return pendingActionCoordinator.serializePendingActions()
    }

    /**
     * Reload the status of a pending action matching the provided identifier.
     */
    internal override suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: ConnectionTestAction
    ): PendingActionCoordinatorRefreshResult<ConnectionTestAction> {
        // The request queries the result of the test run whose id this pending action holds.
        val request = GetConnectionTestStatusRequest(
            mbbConnector = mbbConnector,
            operationList = operationList,
            action = pendingAction
        )

        var status: PendingActionCoordinatorRefreshResult.Status
        var action: ConnectionTestAction? = null

        // A success with a known state gives Success with that status. NOT_FOUND has a null
        // pending status, so it gives Vanished, though the fetched action is still returned. A
        // failure reports the error and leaves the updated action null.
        when (val result = performRequest(request)) {
            is Success -> {
                action = result.result
                status = action.pendingStatus?.let{ pendingStatus ->
                    PendingActionCoordinatorRefreshResult.Status.Success(pendingStatus)
                } ?:
                    PendingActionCoordinatorRefreshResult.Status.Vanished
            }

            is Failure -> {
                val error = result.error
                status = PendingActionCoordinatorRefreshResult.Status.Error(error)
            }
        }

        return PendingActionCoordinatorRefreshResult(status = status, updatedAction = action)
    }

    /**
     * Start a new connection test.
     *
     * @param completionHandler A thread of your choice for the completion callback. Default to a background worker thread.
     * @param completion A completion callback providing an [MBBError] in case operation has failed.
     */
    fun startConnectionTest(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: ((MBBError?) -> Unit)
    ) {
        // The operation list resolved for the start operation is passed to the request factory;
        // the factory's third argument is ignored because starting a test needs no existing
        // action.
        performPendingActionRequestWithOperationList(
            operationId = OperationId.connectionTestStartTest,
            completionHandler = completionHandler,
            completion = completion
        ) { mbbConnector, operationList, _ ->
            StartConnectionTestRequest(
                mbbConnector = mbbConnector,
                operationList = operationList
            )
        }
    }

    /**
     * Two services are equal when their service id and VIN match, whatever pending actions each
     * holds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectionTestService) return false
        if (serviceId != other.serviceId) return false
        if (vehicle.vin != other.vehicle.vin) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares: with a VIN hash h and a service hash
        // s the result is h*31+s, so equal services hash alike.
        return vehicle.vin.hashCode() * 31 + serviceId.hashCode()
    }

    override fun toString(): String {
        return "ConnectionTestService(serviceId=${serviceId.rawValue}, vehicle=${vehicle.vin})"
    }
}
