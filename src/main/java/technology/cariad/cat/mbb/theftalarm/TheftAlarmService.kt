/*
 * Exposes a vehicle's theft alarm functions: loading and deleting the alert history, and reading
 * or switching whether history is recorded. Each action hands a base-class helper an operation id
 * and a lambda that builds the matching request from the connector and operation list it is given.
 * The result, or only an error, is then delivered through the caller's callback on the given
 * completion handler, which is WorkerHandler by default. The cached report is reloaded through a
 * last-history-entry request. A push listener registered at construction calls refresh() for theft
 * alarm notifications that ask for it, and is removed again in shutdown.
 */
package technology.cariad.cat.mbb.theftalarm

import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.addPushNotificationListener
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.isOperationAllowed
import technology.cariad.cat.mbb.performRequestWithOperationListCompletion
import technology.cariad.cat.mbb.performRequestWithOperationListResultHandler
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MbbVehiclePushNotificationReceivedListener
import technology.cariad.cat.mbb.removePushNotificationListener
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Service for the vehicle's theft alarm alerts and alert history.
 */
class TheftAlarmService : ServiceWithReport<TheftAlarmReport> {

    /**
     * Takes an optional previously loaded report result, which deserialize supplies; the service
     * id is always theftAlarm.
     */
    internal constructor(vehicle: Vehicle, reportResult: LoadableResult<TheftAlarmReport>? = null) : super(serviceId = ServiceId.theftAlarm, vehicle = vehicle, reportResult = reportResult)
    /**
     * The report refresh uses the same get-warnings operation as loadAlertHistory, so one right
     * gates both.
     */
    override val refreshOperationId: OperationId
        get() = OperationId.theftAlarmGetWarnings

    /**
     * Each flag re-checks its operation id on every read and matches the operation a method below
     * uses: get warnings for loadAlertHistory, delete for deleteAlertHistory, get configuration
     * for loadHistoryActivated, put configuration for activateHistory and deactivateHistory.
     */
    val isGetWarningsAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.theftAlarmGetWarnings)
    val isDeleteWarningsAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.theftAlarmDeleteWarning)
    val isLoadingHistoryActivatedAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.theftAlarmGetConfiguration)
    val isActivatingDeactivatingHistoryAllowed: Boolean
        get() = isOperationAllowed(operationId = OperationId.theftAlarmPutConfiguration)

    override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<TheftAlarmReport?, MBBError>) -> Unit
    ) {
        val request = GetLastHistoryEntryRequest(mbbConnector = mbbConnector, operationList = operationList)
        // The request is scheduled rather than sent directly, and its result, which may hold a
        // null report, goes straight to resultHandler.
        performScheduledRequest(request = request, resultHandler = resultHandler)
    }

    /**
     * Declared above the init block on purpose, since initializers run in declaration order and
     * the listener must exist before it is registered.
     */
    private val pushNotificationListener = TheftAlarmPushNotificationListener()

    init {
        addPushNotificationListener(pushNotificationListener)
    }

    @Throws(InterruptedException::class)
    override fun shutdown() {
        super.shutdown()
        // Undoes the registration made in init.
        removePushNotificationListener(pushNotificationListener)
    }

    /**
     * offset and limit are passed to the request unchanged, nulls included.
     */
    fun loadAlertHistory(offset: Int?, limit: Int?, completionHandler: CompletionHandler = WorkerHandler, resultHandler: (Result<List<TheftAlarmAlert>, MBBError>) -> Unit) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.theftAlarmGetWarnings,
            completionHandler = completionHandler,
            resultHandler = resultHandler,
            requestBuilder = { mbbConnector, operationList, _ ->
                GetHistoryRequest(mbbConnector = mbbConnector, operationList = operationList, offset = offset,  limit = limit )
            }
        )
    }

    fun deleteAlertHistory(completionHandler: CompletionHandler = WorkerHandler, completion: (MBBError?) -> Unit) {
        performRequestWithOperationListCompletion(operationId = OperationId.theftAlarmDeleteWarning, completionHandler = completionHandler, completion = completion) { mbbConnector, operationList, _ ->
            DeleteHistoryRequest(mbbConnector = mbbConnector, operationList = operationList)
        }
    }

    fun loadHistoryActivated(completionHandler: CompletionHandler = WorkerHandler, resultHandler: (Result<Boolean, MBBError>) -> Unit) {
        performRequestWithOperationListResultHandler(
            operationId = OperationId.theftAlarmGetConfiguration, completionHandler = completionHandler, resultHandler = resultHandler
        ) { mbbConnector, operationList, _ ->
            GetConfigurationRequest(mbbConnector = mbbConnector, operationList = operationList)
        }
    }

    fun activateHistory(completionHandler: CompletionHandler = WorkerHandler,  completion: (MBBError?) -> Unit) {
        setHistoryActivated(activated = true, completionHandler = completionHandler, completion = completion)
    }

    fun deactivateHistory(completionHandler: CompletionHandler = WorkerHandler, completion: (MBBError?) -> Unit) {
        setHistoryActivated(activated = false, completionHandler = completionHandler, completion = completion)
    }

    /**
     * Shared by activateHistory and deactivateHistory, which differ only in the flag written as
     * historyActivated.
     */
    internal fun setHistoryActivated(activated: Boolean, completionHandler: CompletionHandler, completion: (MBBError?) -> Unit) {
        performRequestWithOperationListCompletion(
            operationId = OperationId.theftAlarmPutConfiguration, completionHandler = completionHandler, completion = completion
        ) { mbbConnector, operationList, _ ->
            PutConfigurationRequest(mbbConnector = mbbConnector, operationList = operationList, historyActivated = activated)
        }
    }

    /**
     * An inner class so it can read the service's id and vehicle and call its refresh().
     */
    private inner class TheftAlarmPushNotificationListener : MbbVehiclePushNotificationReceivedListener {
        /**
         * The qualified this is needed because the listener's own serviceId property would
         * otherwise shadow the service's.
         */
        override val serviceId: ServiceId = this@TheftAlarmService.serviceId
        override val vin: String = vehicle.vin

        override suspend fun onMbbPushNotificationReceived(pushNotification: MBBPushNotification<*>) {
            // A theft alarm notification whose shouldRefresh is false is ignored silently; any
            // other notification type is only logged as a warning, and no exception is thrown.
            if (pushNotification is TheftAlarmPushNotification) {
                if (pushNotification.shouldRefresh) {
                    refresh()
                }
            } else {
                Logger.w(tag = "mbbconnector", message = { "onMbbPushNotificationReceived(): Received wrong push notification $pushNotification." })
            }
        }
    }

    companion object {

        /**
         * serialized may be null and goes to deserializeReport as is, with the TheftAlarmReport
         * companion as the instantiator.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject?): TheftAlarmService {
            return TheftAlarmService(
                vehicle = vehicle,
                reportResult = ServiceWithReport.deserializeReport(serialized = serialized, instantiator = TheftAlarmReport)
            )
        }
    }
}
