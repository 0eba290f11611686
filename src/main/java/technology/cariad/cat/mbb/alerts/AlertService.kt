/*
 * Abstract base for alert services that hold a report together with a queue of pending AlertAction
 * objects. Serialization adds the coordinator's pending actions to the superclass JSON. Polling a
 * pending action's status goes through a request that the subclass builds. That request is
 * performed and its outcome is mapped to a refresh result for the coordinator, so a subclass only
 * has to supply alertActionStatusRequest.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReportAndPendingAction
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

abstract class AlertService<ReportType: JSONSerializable> internal constructor(serviceId: ServiceId, vehicle: Vehicle,
                                                                               reportResult: LoadableResult<ReportType>? = null):
        ServiceWithReportAndPendingAction<ReportType, AlertAction>(serviceId, vehicle, reportResult) {

    /**
     * The superclass JSON is passed into the coordinator, so the serialized form holds both the
     * base service data and the pending actions.
     */
    override fun serialize(): JSONObject = pendingActionCoordinator.serializePendingActions(super.serialize())

    // Creates a request for the given [AlertAction].
    internal abstract fun alertActionStatusRequest(alertAction: AlertAction, mbbConnector: MBBConnector, operationList: OperationList):
            AlertActionStatusRequest

    /**
     * Three outcomes are possible: a success with an action gives Success carrying that action's
     * pendingStatus, a success with no action gives Vanished, and a failure gives Error with the
     * request's error.
     */
    override suspend fun reloadPendingActionStatus(mbbConnector: MBBConnector, operationList: OperationList,
                                                   pendingAction: AlertAction):
            PendingActionCoordinatorRefreshResult<AlertAction> {
        val request = alertActionStatusRequest(pendingAction, mbbConnector, operationList)
        val result = performRequest(request)
        // Declared without an initializer so that each branch of the when must assign it exactly
        // once; it is non-null only in the success-with-action case.
        val alertAction: AlertAction?
        val status = when (result) {
            is Success -> {
                alertAction = result.result
                // A successful request that returns no action is reported as Vanished, not as an
                // error.
                alertAction?.let {
                    PendingActionCoordinatorRefreshResult.Status.Success(alertAction.pendingStatus)
                } ?: PendingActionCoordinatorRefreshResult.Status.Vanished
            }
            is Failure -> {
                alertAction = null
                PendingActionCoordinatorRefreshResult.Status.Error(result.error)
            }
        }

        // The action is returned alongside the status, so the coordinator receives the server's
        // latest copy whenever one exists.
        return PendingActionCoordinatorRefreshResult(status, alertAction)
    }
}
