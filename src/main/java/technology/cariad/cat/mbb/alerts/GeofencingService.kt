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

class GeofencingService(vehicle: Vehicle, reportResult: LoadableResult<GeofencingDefinitionList>? = null) :
    AlertService<GeofencingDefinitionList>(
        serviceId = ServiceId.geofencing,
        vehicle = vehicle,
        reportResult = reportResult
    ) {

    /**
     * Kept as one instance so that shutdown removes the same object that init registered.
     */
    private val pushNotificationListener = PushNotificationListener()

    init {
        // Registered for the whole lifetime of the service; shutdown is the only place that
        // removes it.
        addPushNotificationListener(pushNotificationListener)
    }

    /**
     * Operation checked and used when the definition list is refreshed.
     */
    override val refreshOperationId get() = OperationId.geofencingGetDefinitionList

    /**
     * Operation used to poll the status of a pending refresh.
     */
    override val refreshPendingActionOperation get() = OperationId.geofencingGetDefinitionListStatus

    /**
     * Check if sending a geofencing definition is allowed.
     *
     * @return True if sending a geofencing definition is allowed, false if it isn't.
     */
    val isSendDefinitionsAllowed get() = isOperationAllowed(operationId = OperationId.geofencingSaveDefinitionList)

    /**
     * Check if reloading all geofencing alert violations is allowed.
     *
     * @return True if reloading all geofencing alert violations is allowed, false if it isn't.
     */
    val isReloadViolationsAllowed get() = isOperationAllowed(operationId = OperationId.geofencingGetViolations)

    /**
     * Check if deleting a geofencing alert violation is allowed.
     *
     * @return True if deleting a geofencing alert violation is allowed, false if it isn't.
     */
    val isDeleteViolationAllowed get() = isOperationAllowed(operationId = OperationId.geofencingDeleteViolation)

    /**
     * Check if deleting all geofencing alert violations is allowed.
     *
     * @return True if deleting all geofencing alert violations is allowed, false if it isn't.
     */
    val isDeleteViolationsAllowed get() = isOperationAllowed(operationId = OperationId.geofencingDeleteViolations)

    /**
     * The reload always requests definitions in the ACKNOWLEDGED state.
     */
    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<GeofencingDefinitionList?, MBBError>) -> Unit
    ) = performScheduledRequest(
        GeofencingDefinitionListRequest(mbbConnector, operationList, AlertAction.State.ACKNOWLEDGED),
        resultHandler
    )

    /**
     * Builds the geofencing status request that tracks a pending alert action.
     */
    override fun alertActionStatusRequest(
        alertAction: AlertAction,
        mbbConnector: MBBConnector,
        operationList: OperationList
    ): AlertActionStatusRequest = GeofencingActionStatusRequest(mbbConnector, operationList, alertAction)

    override fun shutdown() {
        super.shutdown()
        // Without this, notifications would keep reaching a shut-down service and could trigger
        // refreshes.
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * Send a list of geofencing definitions to the vehicle.
     *
     * @param definitions         List of geofencing definitions to send.
     * @param completionHandler   Optional completion handler to use.
     * @param completion          Closure to call upon completion or failure of the operation.
     */
    fun sendDefinitions(definitions: List<GeofencingDefinition>, completionHandler: CompletionHandler? = WorkerHandler, completion: (MBBError?) -> Unit) =
        performAlertActionSetRequest(
            OperationId.geofencingSaveDefinitionList, completionHandler, completion
        ) { mbbConnector, operationList, _ ->
            GeofencingSetDefinitionListRequest(mbbConnector, operationList, definitions)
        }

    /**
     * Load all geofencing alert violations from the vehicle.
     *
     * @param limit               Optional limit of violations to load.
     * @param completionHandler   Optional completion handler to use.
     * @param resultHandler       Closure to call upon completion or failure of the operation,
     *                            containing the geofencing alert violations from the vehicle
     *                            or the corresponding error.
     */
    fun getGeofencingViolations(
        limit: Int?, completionHandler: CompletionHandler? = WorkerHandler, resultHandler: (Result<List<GeofencingViolation>?, MBBError>) -> Unit
    ) = performRequestWithOperationListResultHandler(
        OperationId.geofencingGetViolations, completionHandler = completionHandler, resultHandler = resultHandler
    ) { mbbConnector, operationList, _ ->
        GeofencingViolationsRequest(mbbConnector, operationList, limit)
    }

    /**
     * Delete a specific geofencing alert violation or all geofencing alert violations from the vehicle.
     *
     * @param violation             Optional [GeofencingViolation] to delete or null to delete all geofencing alert violations.
     * @param completionHandler     Optional completion handler to use.
     * @param completion            Closure to call upon completion or failure of the operation.
     */
    fun deleteAlertViolations(violation: GeofencingViolation? = null, completionHandler: CompletionHandler? = WorkerHandler, completion: (MBBError?) -> Unit) =
        performRequestWithOperationListCompletion(
            if (violation != null) OperationId.geofencingDeleteViolation else OperationId.geofencingDeleteViolations, completionHandler = completionHandler, completion = completion
        ) { mbbConnector, operationList, _ ->
            GeofencingDeleteViolationsRequest(mbbConnector, operationList, violation?.id)
        }

    companion object {
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): GeofencingService =
            GeofencingService(
                vehicle,
                ServiceWithReport.deserializeOptionalReport(
                    serialized,
                    GeofencingDefinitionList.Deserializer
                )
            ).apply {
                // Pending actions are restored on the fully built service so that their results
                // reach this instance and its restored report.
                pendingActionCoordinator.deserializeAndStartPendingActions(serialized, AlertAction.Deserializer)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private inner class PushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * Together with vin, this decides which notifications are delivered to this listener.
         */
        override val serviceId = this@GeofencingService.serviceId
        /**
         * Read once when the listener is created with the service.
         */
        override val vin = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(
            pushNotification: MBBPushNotification<*>
        ) {
            // Only GeofencingPushNotification is handled; any other notification for this service
            // and VIN is ignored, including its refresh flag.
            val pn = pushNotification as? GeofencingPushNotification ?: return

            // Update the matching pending action with the action state from the notification.
            pn.actionState?.let { state ->
                val actionListId = pn.listId
                // Without a list ID the state cannot be tied to a pending action, so it is
                // dropped.
                if (actionListId == null) {
                    // No valid action list ID has been found: Ignore the notification.
                    Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No valid action Id found in $pushNotification -> Ignore." }
                } else {
                    val mbbPendingAction =
                        pendingActionCoordinator.pendingAction(actionListId)
                    val updatedAction = mbbPendingAction?.copy(state = state)

                    // This is null when no pending action matches the list ID or when the updated
                    // action has no finished status yet; both cases log the same warning and leave
                    // the action pending.
                    if (updatedAction?.pendingActionFinishedStatus?.let {
                            pendingActionCoordinator.fulfill(updatedAction, it)
                        } == null) {
                        // No pending action found matching the given action list ID.
                        Logger.w("mbbconnector") { "onMbbPushNotificationReceived(): No pending action found matching the action Id $actionListId -> Ignore." }
                    }
                }
            }

            // The refresh runs regardless of the action-state handling above, so it still happens
            // when the list ID was missing or no pending action matched.
            if (pn.shouldRefresh) {
                refresh()
            }
        }
    }
}
