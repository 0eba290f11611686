/*
 * Exposes the eTron route planning service of one vehicle. Three Loadable properties fetch vehicle
 * data, charging duration and user preferences, while consumption data is fetched on demand
 * through a callback and is not kept. Each fetch goes through
 * performRequestWithOperationListResultHandler, which gets an operation id and a lambda that
 * builds the matching request from the connector and operation list. The stored Loadable results
 * are the shared state: serialize writes them, deserialize restores them, and equals, hashCode and
 * toString compare or print them. The isLoading...Allowed getters let callers check an operation
 * before they load it.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBService
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.encodeLoadableResultNonNull
import technology.cariad.cat.observing.loadableResultOrNull
import technology.cariad.cat.observing.result
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The optional results seed the three Loadables, so a deserialized service can show earlier data
 * before any new request runs; because the constructor is internal, code outside this module
 * cannot call it.
 */
class ETronRoutePlanningService internal constructor(
    override val vehicle: Vehicle,
    vehicleDataResult: LoadableResult<VehicleData>? = null,
    chargingDurationResult: LoadableResult<ChargingDuration>? = null,
    userPreferencesResult: LoadableResult<UserPreferences>? = null
) : MBBService {

    /**
     * The loading handler uses WorkerHandler as its completion handler and passes its
     * resultHandler straight through, so the outcome of GetVehicleDataRequest lands in this
     * Loadable; the third lambda argument is ignored.
     */
    val vehicleData: Loadable<VehicleData, MBBError> =
        Loadable(vehicleDataResult, loadingHandler = { resultHandler ->
            performRequestWithOperationListResultHandler(
                operationId = OperationId.eTronRoutePlanningGetVehicleData,
                completionHandler = WorkerHandler,
                resultHandler = resultHandler,
            ) { mbbConnector, operationList, _ ->
                GetVehicleDataRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList
                )
            }
        })

    /**
     * Built like vehicleData but with the charging duration operation id and
     * GetChargingDurationRequest; this id must stay the same as the one
     * isLoadingChargingDurationAllowed checks.
     */
    val chargingDuration: Loadable<ChargingDuration, MBBError> =
        Loadable(chargingDurationResult, loadingHandler = { resultHandler ->
            performRequestWithOperationListResultHandler(
                operationId = OperationId.eTronRoutePlanningGetChargingDuration,
                completionHandler = WorkerHandler,
                resultHandler = resultHandler,
            ) { mbbConnector, operationList, _ ->
                GetChargingDurationRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList
                )
            }
        })

    /**
     * Uses eTronRoutePlanningGetPreferences, the same id that isLoadingUserPreferencesAllowed
     * checks, so the permission check and the load agree.
     */
    val userPreferences: Loadable<UserPreferences, MBBError> =
        Loadable(userPreferencesResult, loadingHandler = { resultHandler ->
            performRequestWithOperationListResultHandler(
                operationId = OperationId.eTronRoutePlanningGetPreferences,
                completionHandler = WorkerHandler,
                resultHandler = resultHandler,
            ) { mbbConnector, operationList, _ ->
                GetUserPreferencesRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList
                )
            }
        })

    /**
     * Writes the three current Loadable results under the keys that deserialize reads back, so
     * renaming a key here without the same change there loses that value on restore.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeLoadableResultNonNull(
                loadable = vehicleData.result,
                key = "vehicleData"
            )
            .encodeLoadableResultNonNull(
                loadable = chargingDuration.result,
                key = "chargingDuration"
            )
            .encodeLoadableResultNonNull(
                loadable = userPreferences.result,
                key = "userPreferences"
            )

    override val serviceId: ServiceId
        get() = ServiceId.eTronRoutePlanning

    /**
     * This getter and the three below call isOperationAllowed again on every read, each with the
     * same operation id that its matching load uses.
     */
    val isLoadingUserPreferencesAllowed
        get() = isOperationAllowed(
            operationId = OperationId.eTronRoutePlanningGetPreferences
        )

    val isLoadingVehicleDataAllowed
        get() = isOperationAllowed(
            operationId = OperationId.eTronRoutePlanningGetVehicleData
        )

    val isLoadingChargingDurationAllowed
        get() = isOperationAllowed(
            operationId = OperationId.eTronRoutePlanningGetChargingDuration
        )

    val isLoadingConsumptionDataAllowed
        get() = isOperationAllowed(
            operationId = OperationId.eTronRoutePlanningGetConsumptionData
        )

    /**
     * Loads the electric consumption data for the given location and departure time.
     *
     * @param latitude: Starting location for consumption calculation (latitude).
     * @param longitude: Starting location for consumption calculation (longitude).
     * @param departureTime: Get consumption data for this given departure time (UTC timezone).
     * @param completionHandler: The [CompletionHandler] for accessing the resulting data. By default this is the [WorkerHandler].
     * @param resultHandler: The [Result] for accessing the resulting data or error or loading it.
     */
    fun loadConsumptionData(
        latitude: Double,
        longitude: Double,
        departureTime: Date,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<ConsumptionData, MBBError>) -> Unit
    ) {
        // Unlike the three Loadable properties, this result goes only to resultHandler and is not
        // stored, so it never appears in serialize, equals, hashCode or toString.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.eTronRoutePlanningGetConsumptionData,
            resultHandler = resultHandler,
            completionHandler = completionHandler
        ) { mbbConnector, operationList, _ ->
            GetConsumptionDataRequest(
                mbbConnector = mbbConnector,
                operationList = operationList,
                lat = latitude,
                lon = longitude,
                departureTime = departureTime
            )
        }
    }

    /**
     * Prints only the VIN of the vehicle, followed by the three stored results.
     */
    override fun toString(): String {
        return "ETronRoutePlanningService(" +
                "serviceId=${serviceId.rawValue}," +
                "vehicle=${vehicle.vin}, " +
                "vehicleData=${vehicleData.result}, " +
                "chargingDuration=${chargingDuration.result}, " +
                "userPreferences=${userPreferences.result}" +
                ")"
    }

    /**
     * Two services are equal when they have the same VIN and equal stored results for all three
     * Loadables; the Loadable objects themselves are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ETronRoutePlanningService) return false

        if (vehicle.vin != other.vehicle.vin) return false
        if (vehicleData.result != other.vehicleData.result) return false
        if (chargingDuration.result != other.chargingDuration.result) return false
        if (userPreferences.result != other.userPreferences.result) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four values that equals compares, using the factor 31, and counts a
        // null result as 0, so equal services give equal hash codes.
        var result = vehicle.vin.hashCode()
        result = 31 * result + (vehicleData.result?.hashCode() ?: 0)
        result = 31 * result + (chargingDuration.result?.hashCode() ?: 0)
        result = 31 * result + (userPreferences.result?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Always returns a service: with null json the let block is skipped, and if reading any
         * key throws, the exception is logged as a warning instead of being rethrown.
         */
        internal fun deserialize(vehicle: Vehicle, json: JSONObject?): ETronRoutePlanningService {
            try {
                json?.let {
                    return ETronRoutePlanningService(
                        vehicle = vehicle,
                        vehicleDataResult = it.loadableResultOrNull(
                            VehicleData,
                            "vehicleData"
                        ),
                        chargingDurationResult = it.loadableResultOrNull(
                            ChargingDuration,
                            "chargingDuration"
                        ),
                        userPreferencesResult = it.loadableResultOrNull(
                            UserPreferences,
                            "userPreferences"
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.w("mbbconnector", e) {
                    "deserialize(): Unable to deserialize eTron route planning service " +
                            "from $json."
                }
            }
            // Reached only when json is null or the try block failed, because the let block
            // returns in every other case; the service then holds no seeded results.
            return ETronRoutePlanningService(vehicle = vehicle)
        }
    }

}
