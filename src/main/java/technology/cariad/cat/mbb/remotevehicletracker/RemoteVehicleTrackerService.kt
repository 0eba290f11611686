/*
 * A vehicle service whose report is the call center to contact for remote vehicle tracking.
 * reloadReport first makes sure the system operation list covers the callRequest service and
 * operation. It then builds a CallCenterRequest from that list and the VIN and runs it through
 * performScheduledRequest, which reports to the given handler. deserialize rebuilds the service
 * from its stored report through the CallCenter deserializer.
 */
package technology.cariad.cat.mbb.remotevehicletracker

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.ensureSystemOperationListServiceAndOperationIfRequiredResultHandler
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

class RemoteVehicleTrackerService(
    vehicle: Vehicle,
    reportResult: LoadableResult<CallCenter>? = null
) : ServiceWithReport<CallCenter>(
    ServiceId.remoteVehicleTracker,
    vehicle,
    reportResult
) {

    /**
     * No refresh operation id is defined, and refreshing is allowed whenever the service is
     * enabled.
     */
    override val refreshOperationId: OperationId? = null

    override val isRefreshAllowed: Boolean
        get() = isEnabled

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (result: Result<CallCenter?, MBBError>) -> Unit
    ) {
        // The lambda receives the ensured system operation list; the VIN is taken from the
        // operation list, not from the vehicle.
        ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
            SystemOperationList.Service.Operation.Id.callRequestCallRequest,
            SystemOperationList.Service.Id.callRequest,
            mbbConnector,
            false,
            WorkerHandler,
            resultHandler
        ) { systemOperationList ->
            val request = CallCenterRequest(
                mbbConnector,
                operationList.vin,
                systemOperationList
            )

            this.performScheduledRequest(request, resultHandler)
        }
    }

    internal companion object {

        /**
         * The CallCenter companion serves as the instantiator, so the stored report must use the
         * flat phoneNumber form; serialized may be null.
         */
        fun deserialize(vehicle: Vehicle, serialized: JSONObject?): RemoteVehicleTrackerService =
            RemoteVehicleTrackerService(
                vehicle,
                deserializeReport(
                    serialized, CallCenter
                )
            )

    }

}
