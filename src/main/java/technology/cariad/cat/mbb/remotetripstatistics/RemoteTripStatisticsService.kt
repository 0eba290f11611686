package technology.cariad.cat.mbb.remotetripstatistics

import java.util.Date

import org.json.JSONObject

import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.ParameterId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

class RemoteTripStatisticsService constructor(override val vehicle: Vehicle) : MBBService {

    override val serviceId: ServiceId
        get() = ServiceId.remoteTripStatistics

    /**
     * If the service or the parameter is missing, consumption counts as supported. Otherwise only
     * the exact string "1" gives true, so "true" or "0" give false.
     */
    val electricConsumptionSupported: Boolean
        get() = this.service?.parameter(ParameterId.electricConsumptionSupported)?.value.let {
            // This return leaves the whole getter, not just the let lambda.
            if (it == null) return true
            it == "1"
        }

    fun isLoadTripsAllowed(): Boolean = isOperationAllowed(operationId = OperationId.remoteTripStatisticsGetTripData)
    /**
     * Both delete checks use remoteTripStatisticsDeleteTripData, so they always agree.
     */
    fun isDeleteAllTripDataAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remoteTripStatisticsDeleteTripData)

    fun isDeleteTripDataAllowed(): Boolean =
        isOperationAllowed(operationId = OperationId.remoteTripStatisticsDeleteTripData)

    /**
     * Empty, because deserialize ignores its input and the service keeps no state.
     */
    override fun serialize(): JSONObject = JSONObject()

    /***
     * Loads the newest trip data
     *
     *  @param type The trip type (long term, short term)
     *  @param resultHandler [Result] with [Trip] or [Error].
     */
    fun loadNewestTrip(
        type: TripType,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<Trip?, MBBError>) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            OperationId.remoteTripStatisticsGetTripData,
            false,
            completionHandler,
            resultHandler,
            { mbbConnector, operationList, _ -> NewestTripRequest(mbbConnector, operationList, type) }
        )
    }

    /***
     * Loads a list of trips for a date range
     *
     *  @param type The trip type (long term, short term)
     *  @param from The start of the timespan to load
     *  @param to The end of the timespan to load
     *  @param resultHandler [Result] with [List] of [Trip] or [Error].
     */
    fun loadTrips(
        type: TripType,
        from: Date,
        to: Date,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<List<Trip>, MBBError>) -> Unit
    ) {
        // Shares the operation id with loadNewestTrip, so the same permission allows both loads.
        performRequestWithOperationListResultHandler(
            OperationId.remoteTripStatisticsGetTripData,
            false,
            completionHandler,
            resultHandler,
            { mbbConnector, operationList, _ ->
                TripsRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    type = type,
                    from = from,
                    to = to
                )
            }
        )
    }

    /***
     * Deletes all trips on a cloud-side
     *
     * @param type The trip type (long term, short term)
     * @param completion Completion block with [Error].
     */
    fun deleteAllTrips(
        type: TripType,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // No id list is passed, so the request sends the "all" flag for this trip type.
        performRequestWithOperationListCompletion(
            OperationId.remoteTripStatisticsDeleteTripData,
            false,
            completionHandler,
            completion,
            { mbbConnector, operationList, _ -> DeleteTripsRequest(mbbConnector, operationList, type) }
        )
    }

    /***
     * Delete specific trips with the given trip IDs on the cloud-side
     *
     * @param idsToDelete The ids that should be deleted
     * @param type The trip type (long term, short term)
     * @param completion Completion block with [Error].
     */
    fun deleteTrips(
        idsToDelete: List<String>,
        type: TripType,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // An empty idsToDelete is still sent as an empty tripids value, never as delete-all.
        performRequestWithOperationListCompletion(
            OperationId.remoteTripStatisticsDeleteTripData,
            false,
            completionHandler,
            completion,
            { mbbConnector, operationList, _ ->
                DeleteTripsRequest(
                    mbbConnector,
                    operationList,
                    type,
                    idsToDelete
                )
            }
        )
    }

    /**
     * Equality uses only the VIN and the service id, which are the fields hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            (other is RemoteTripStatisticsService) && (vehicle.vin == other.vehicle.vin) && (serviceId == other.serviceId) -> return true
            else -> return false
        }
    }

    override fun hashCode(): Int {
        var result = vehicle.vin.hashCode()
        // Standard 31-multiplier combination, kept in step with equals.
        result = 31 * result + serviceId.hashCode()
        return result
    }

    override fun toString() = "RemoteTripStatisticsService(serviceId=${serviceId.rawValue}, "
        .plus("vehicle=${vehicle.vin})")

    companion object {
        // The service keeps no state, so the serialized data is not read.
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteTripStatisticsService =
            RemoteTripStatisticsService(vehicle)
    }
}
