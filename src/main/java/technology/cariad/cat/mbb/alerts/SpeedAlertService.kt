package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.pendingActionFinishedStatus
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The speed alert service allows to manage speed alerts.
 *
 * Speed alerts are notified either when receiving a push notification or by refreshing. If the
 * vehicle's current owner is allowed to create speed alerts, [isSendDefinitionsAllowed] is true.
 * In this case the speed alerts can be sent/changed using [sendDefinitions].
 *
 * Alert violations can be reloaded if allowed ([isReloadViolationsAllowed]) using
 * [getSpeedAlertViolations]. The response is not persisted locally.
 * They can be deleted individually ([isDeleteViolationAllowed]) using [deleteAlertViolations] or
 * all at once ([isDeleteViolationsAllowed]).
 *
 * @see [mbb.rolesandrights.OperationId.speedAlertSaveDefinitionList]
 * @see [mbb.rolesandrights.OperationId.speedAlertGetViolations]
 * @see [mbb.rolesandrights.OperationId.speedAlertDeleteViolation]
 * @see [mbb.rolesandrights.OperationId.speedAlertDeleteViolations]
 */
class SpeedAlertService internal constructor(vehicle: Vehicle, reportResult: LoadableResult<SpeedAlertDefinitionList>? = null) : AlertService<SpeedAlertDefinitionList>(
    serviceId = ServiceId.speedAlert,
    vehicle = vehicle,
    reportResult = reportResult
) {

    override val refreshOperationId: OperationId
        get() = OperationId.speedAlertGetDefinitionList

    override val refreshPendingActionOperation: OperationId
        get() = OperationId.speedAlertGetDefinitionListStatus

    // region - Default - -

    private val pushNotificationListener = PushNotificationListener()

    /**
     * Registered during construction, so pushes are matched before deserialize restarts any
     * pending actions; shutdown must remove it again.
     */
    init {
        addPushNotificationListener(pushNotificationListener)
    }

    override fun shutdown() {
        super.shutdown()
        // Without this removal the listener keeps this service reachable and keeps reacting to
        // pushes after shutdown.
        removePushNotificationListener(pushNotificationListener)
    }

    companion object {
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): SpeedAlertService {
            val service = SpeedAlertService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeOptionalReport(serialized, SpeedAlertDefinitionList.Deserializer)
            )
            // Runs after the constructor, so the push listener already exists when restored
            // actions start waiting for results.
            service.pendingActionCoordinator.deserializeAndStartPendingActions(serialized, AlertAction.Deserializer)
            return service
        }
    }

    // endregion

    // region - Publics (Definitions) - -

    //
    // SpeedAlertDefinitions:
    //
    /**
     * Allow to send speed alerts definitions if set.
     */
    val isSendDefinitionsAllowed get() = isOperationAllowed(operationId = OperationId.speedAlertSaveDefinitionList)

    /**
     * Send a list of speed alert definitions.
     */
    fun sendDefinitions(definitions: List<SpeedAlertDefinition>, completionHandler: CompletionHandler? = WorkerHandler, completion: (MBBError?) -> Unit) {
        // The whole list is sent in one request under the same operation that
        // isSendDefinitionsAllowed checks.
        performAlertActionSetRequest(OperationId.speedAlertSaveDefinitionList, completionHandler, completion) { connector, operationList, _ ->
            SpeedAlertSetDefinitionListRequest(connector, operationList, definitions)
        }
    }

    // endregion

    // region - Publics (Violations) - -

    //
    // SpeedAlertViolations:
    //
    /**
     * Allow the load speed alerts violations if set.
     */
    val isReloadViolationsAllowed get() = isOperationAllowed(operationId = OperationId.speedAlertGetViolations)

    /**
     * Load the speed alerts violations.
     */
    fun getSpeedAlertViolations(limit: Int?, completionHandler: CompletionHandler? = WorkerHandler, resultHandler: (Result<List<SpeedAlertViolation>?, MBBError>) -> Unit) {
        // A null limit is passed on unchanged; the result only reaches resultHandler and is not
        // kept in the report.
        performRequestWithOperationListResultHandler(
            operationId = OperationId.speedAlertGetViolations,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { connector, operationList, _ ->
            SpeedAlertViolationsRequest(connector, operationList, limit)
        }
    }

    // endregion

    // region - Publics (DeleteViolation|s) - -

    //
    // DeleteSpeedAlertViolation|s:
    //
    /**
     * Allow to delete a specific speed alert violation.
     * In that case call: [deleteAlertViolations] with the specific violation.
     */
    val isDeleteViolationAllowed get() = isOperationAllowed(operationId = OperationId.speedAlertDeleteViolation)

    /**
     * Allow to delete all the speed alerts violations.
     * In that case call: [deleteAlertViolations] without violation parameter.
     */
    val isDeleteViolationsAllowed get() = isOperationAllowed(operationId = OperationId.speedAlertDeleteViolations)

    /**
     * Delete an a specific speed alert violation or if it's not set, all of them.
     */
    fun deleteAlertViolations(violation: SpeedAlertViolation? = null, completionHandler: CompletionHandler? = WorkerHandler, completion: (MBBError?) -> Unit) {
        // A given violation selects the single-delete operation and its id; null selects
        // delete-all with a null id, so each case is checked against its own right.
        performRequestWithOperationListCompletion(
            operationId = violation?.let { OperationId.speedAlertDeleteViolation } ?: OperationId.speedAlertDeleteViolations,
            completionHandler = completionHandler,
            completion = completion
        ) { connector, operationList, _ ->
            SpeedAlertDeleteViolationsRequest(connector, operationList, violation?.id)
        }
    }

    // endregion

    // region - Privates - -

    override fun reloadReport(mbbConnector: MBBConnector, operationList: OperationList, resultHandler: (Result<SpeedAlertDefinitionList?, MBBError>) -> Unit) {
        // The definition list is reloaded with the ACKNOWLEDGED state, and its result goes
        // straight to resultHandler.
        performScheduledRequest(SpeedAlertDefinitionListRequest(mbbConnector, operationList, AlertAction.State.ACKNOWLEDGED), resultHandler)
    }

    /**
     * Status polling for pending alert actions uses the speed-alert-specific request.
     */
    override fun alertActionStatusRequest(alertAction: AlertAction, mbbConnector: MBBConnector, operationList: OperationList): AlertActionStatusRequest {
        return SpeedAlertActionStatusRequest(mbbConnector, operationList, alertAction)
    }

    inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {

        /**
         * Service id and VIN tie this listener to this service and vehicle only.
         */
        override val serviceId = this@SpeedAlertService.serviceId
        override val vin = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // Pushes of any other type are ignored entirely, including their refresh flag.
            if (pushNotification !is SpeedAlertPushNotification) {
                return
            }

            // Only pushes that carry an action state update a pending action; the refresh below
            // does not depend on it.
            pushNotification.actionState?.let { state ->
                this@SpeedAlertService.apply {
                    val id = pushNotification.listId
                    if (id == null) {
                        Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No valid action Id found in $pushNotification -> Ignore." }
                        // Leaves only the let block, so the refresh check below still runs.
                        return@let
                    }
                    // The action whose id equals the push's listId takes the new state and is
                    // fulfilled only when that state yields a finished status; otherwise it stays
                    // pending.
                    pendingActionCoordinator.pendingAction(id)?.copy(state = state)?.let { pendingAction ->
                        pendingAction.pendingActionFinishedStatus?.let { status ->
                            pendingActionCoordinator.fulfill(pendingAction, status)
                        }
                    }
                        ?: Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No pending action found matching the action Id $id -> Ignore." }
                }
            }

            // Runs after the action handling and independently of whether a pending action
            // matched.
            if (pushNotification.shouldRefresh) {
                this@SpeedAlertService.refresh()
            }
        }
    }
    // endregion
}
