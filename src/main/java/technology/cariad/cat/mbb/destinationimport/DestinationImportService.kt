package technology.cariad.cat.mbb.destinationimport

import kotlinx.coroutines.launch
import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.mbbConnector
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The destination import service is responsible for loading, storing, or removing destination import notes.
 */
class DestinationImportService internal constructor(
    vehicle: Vehicle,
    report: LoadableResult<DestinationReport>? = null
) : ServiceWithReport<DestinationReport>(
    serviceId = ServiceId.destinationImport,
    vehicle = vehicle,
    reportResult = report
) {
    /**
     * No operation id is given for refresh, so refresh permission rests only on isRefreshAllowed.
     */
    override val refreshOperationId: OperationId? = null

    /**
     * Refresh follows the enabled state and has no further condition.
     */
    override val isRefreshAllowed: Boolean
        get() = isEnabled

    /**
     * Reloads the report.
     * @param mbbConnector The connector to the "mbb" api server.
     * @param operationList Allowed operations, needed to reload the report.
     * @param resultHandler handles the reloaded report holding all destinations, or a [MBBError].
     */
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<DestinationReport?, MBBError>) -> Unit
    ) {
        // This fetches the whole destination list. The add, update and delete paths patch the
        // cached copy and do not call this directly.
        val request = GetDestinationsRequest(mbbConnector, operationList)
        performScheduledRequest(request, resultHandler)
    }

    /**
     * Adds a new [Destination] to the collection of destinations.
     * @param name Name of the destination to save.
     * @param address Optional address of the destination to save.
     * @param coordinate Optional coordinate of the destination to save.
     * @param poiContact Optional POI contact information of the destination to save.
     * @param completionHandler determines in which thread the result handler is executed.
     * The default value is WorkerHandler, running on the background thread.
     * @param resultHandler handles the added destination, or a [MBBError] error.
     */
    fun addDestination(
        name: String,
        address: Address?,
        coordinate: Coordinate?,
        poiContact: POIContact?,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<Destination, MBBError>) -> Unit
    ) {
        performRequestWithOperationListResultHandler(
            resultHandler = { result ->
                mbbConnector.launch {
                    if (result is Success) {
                        // A report that has not been loaded counts as empty, so a first add
                        // produces a report holding only the new destination.
                        val destinations = report.value?.destinations ?: emptyList()
                        // Appended at the end without a duplicate check; adding the same
                        // destination twice keeps both entries.
                        val newList = destinations.plus(result.result)
                        val newReport = DestinationReport(
                            destinations = newList
                        )
                        // The cached report is replaced before observers are notified and before
                        // the caller's handler is posted, so both see the new list.
                        reportProxy.suspendSet(newReport)
                        vehicle.notifyUnderlyingDataChanged()
                        refresh()
                    }
                    // The handler is posted on success and failure alike. On failure the cached
                    // report stays as it was.
                    completionHandler.postWithCompletionHandler {
                        resultHandler(result)
                    }
                }
            },
            completionHandler = completionHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                AddDestinationRequest(
                    mbbConnector, operationList, name, address, coordinate, poiContact
                )
            }
        )
    }


    /**
     * Updates a [Destination] in the collection of destinations.
     * @param destination Destination to update.
     * @param name Name of the destination to save; if blank, the current name is kept.
     * @param address Optional address of the destination to save.
     * @param coordinate Optional coordinate of the destination to save.
     * @param poiContact Optional POI contact information of the destination to save.
     * @param completionHandler determines in which thread the result handler is executed.
     * The default value is WorkerHandler, running on the background thread.
     * @param resultHandler handles the updated destination, or a [MBBError] error.
     */
    fun updateDestination(
        destination: Destination,
        name: String,
        address: Address?,
        coordinate: Coordinate?,
        poiContact: POIContact?,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<Destination, MBBError>) -> Unit
    ) {
        // Fields left null fall back to the destination's current values, so null cannot clear an
        // address, coordinate or POI contact. A blank name keeps the current name, or becomes ""
        // if that is null; for example, name "  " on a destination named "Home" sends "Home".
        performRequestWithOperationListResultHandler(
            resultHandler = { result ->
                mbbConnector.launch {
                    if (result is Success) {
                        // With no loaded report this maps over an empty list, so the stored report
                        // stays empty.
                        val destinations = report.value?.destinations ?: emptyList()
                        val newList = destinations.map {
                            // Matching is by id only. If no cached entry has that id, the list
                            // comes back unchanged and the updated destination is not added.
                            if (it.id == destination.id) result.result else it
                        }
                        val newReport = DestinationReport(
                            destinations = newList
                        )
                        reportProxy.suspendSet(newReport)
                        vehicle.notifyUnderlyingDataChanged()
                        refresh()
                    }
                    completionHandler.postWithCompletionHandler {
                        resultHandler(result)
                    }
                }
            },
            completionHandler = completionHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                val newDestination = coordinate
                UpdateDestinationRequest(
                    mbbConnector = mbbConnector,
                    operationList = operationList,
                    id = destination.id,
                    name = name.ifBlank { null } ?: destination.name.orEmpty(),
                    address = address ?: destination.address,
                    coordinate = newDestination ?: destination.coordinate,
                    poiContact = poiContact ?: destination.poiContact
                )
            }
        )
    }

    /**
     * Deletes a [Destination] from the collection of destinations.
     * @param destination Destination to delete from the collection of destinations in the vehicle.
     * @param completionHandler determines in which thread the result handler is executed.
     * The default value is WorkerHandler, running on the background thread.
     * @param completion handles the delete destination, or a [MBBError] error.
     */
    fun deleteDestination(
        destination: Destination,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        performRequestWithOperationListCompletion(
            completion = { error ->
                mbbConnector.launch {
                    // A null error means the delete succeeded. Only then is the cached list
                    // changed.
                    if (error == null) {
                        // With no loaded report the result is an empty report, not an untouched
                        // null.
                        val destinations = report.value?.destinations ?: emptyList()
                        // This drops every cached entry with the id. An id that is not cached
                        // leaves the list unchanged.
                        val newList = destinations.filterNot { it.id == destination.id }
                        val newReport = DestinationReport(
                            destinations = newList
                        )
                        reportProxy.suspendSet(newReport)
                        vehicle.notifyUnderlyingDataChanged()
                        refresh()
                    }
                    completionHandler.postWithCompletionHandler {
                        completion(error)
                    }
                }
            },
            completionHandler = completionHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                DeleteDestinationRequest(
                    mbbConnector, operationList, id = destination.id
                )
            }
        )
    }

    companion object {
        /**
         * This rebuilds the service from a saved JSON object and restores its last report through
         * the report deserializer.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): DestinationImportService {
            return DestinationImportService(
                vehicle = vehicle,
                report = deserializeReport(serialized, DestinationReport.Deserializer)
            )
        }
    }
}
