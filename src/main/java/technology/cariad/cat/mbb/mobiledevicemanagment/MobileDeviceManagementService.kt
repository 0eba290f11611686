/*
 * Wraps the standalone mobile device management endpoints of an MBB connector. Each network call
 * first resolves a system operation list that must contain the needed service and operation, then
 * builds a request against odpMalBaseUrl and performs it. Eligibility checks and cardlet
 * installations return actions that are handed to a lazily built PendingActionCoordinator, whose
 * refresh block polls their status through GetStatusRequest. Status information replies are cached
 * per secure element id and merged field by field, and every cache change or coordinator change
 * notifies this service's observers. The cache and the pending actions are written together by
 * serialize and restored together by deserialize.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ensureSystemOperationListServiceAndOperationIfRequiredCompletion
import technology.cariad.cat.mbb.ensureSystemOperationListServiceAndOperationIfRequiredResultHandler
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.invokeOrPostCompletedOnWorkerHandler
import technology.cariad.cat.mbb.invokeOrPostResultOnWorkerHandler
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.PendingActionService
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.observing.StateObservable
import technology.cariad.cat.observing.StateObservers
import technology.cariad.cat.observing.notifyObservers
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.completion.suspendResultHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.getMap
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Holds two pieces of mutable state: the statusInformation cache and the pending action
 * coordinator. odpMalBaseUrl is passed unchanged into every request this service builds.
 */
class MobileDeviceManagementService(
    override val mbbConnector: MBBConnector,
    val odpMalBaseUrl: Uri
) : PendingActionService<MobileDeviceManagementAction>, JSONSerializable,
    StateObservable<MobileDeviceManagementService.Observer> {

    companion object {

        /**
         * Restores the cache and the pending actions from the object written by serialize. A
         * JSONException while reading the cache is only logged, so a malformed "statusInformation"
         * entry leaves the cache empty, but the pending actions are still restored.
         */
        fun deserialize(
            mbbConnector: MBBConnector,
            odpMalBaseUrl: Uri,
            serialized: JSONObject
        ): MobileDeviceManagementService {
            val mobileDeviceManagementService =
                MobileDeviceManagementService(mbbConnector, odpMalBaseUrl)

            try {
                // filterNotNullValues removes null values before putAll, because ConcurrentHashMap
                // rejects null values with a NullPointerException.
                val statusInformation =
                    serialized.getMap(StatusInformation, "statusInformation").filterNotNullValues()
                mobileDeviceManagementService.statusInformation.putAll(statusInformation)
            } catch (e: JSONException) {
                Logger.w("mbbconnector", e) {
                    "deserialize(): Unable to deserialize mobile device management service from $serialized."
                }
            }

            // Reading pendingActionCoordinator here creates it lazily. Restored actions are
            // started before the service is returned, so status polling may begin before the
            // caller holds the instance.
            mobileDeviceManagementService.pendingActionCoordinator.deserializeAndStartPendingActions(
                serialized,
                MobileDeviceManagementAction.Deserializer
            )

            return mobileDeviceManagementService
        }
    }


    // Observing

    interface Observer {
        fun onMobileDeviceManagementServiceChanged(mobileDeviceManagementService: MobileDeviceManagementService)
    }

    override val observers = StateObservers<Observer> { observer ->
        observer.onMobileDeviceManagementServiceChanged(this)
    }

    /**
     * Forwards every coordinator change to this service's observers, so a change in the set of
     * pending actions reaches them as onMobileDeviceManagementServiceChanged.
     */
    private val pendingActionCoordinatorObserver =
        object : PendingActionCoordinator.CoordinatorObserver<MobileDeviceManagementAction> {

            override fun onCoordinatorChanged(
                coordinator: PendingActionCoordinator<MobileDeviceManagementAction>
            ) {
                notifyObservers()
            }
        }


    // Pending action coordinator

    override val isRefreshPendingActionAllowed: Boolean get() = true

    /**
     * Created on first access, either by deserialize, by an action request or by a getter that
     * reads pending actions. The observer is attached inside apply, so it is in place before the
     * coordinator is handed out.
     */
    override val pendingActionCoordinator: PendingActionCoordinator<MobileDeviceManagementAction> by lazy {
        // Runs for each poll of a pending action. It suspends until the get request status
        // operation is resolved in the system operation list. On success it asks the backend for
        // the action's status; if the list cannot be resolved, it reports an Error status with no
        // updated action.
        val refreshBlock: suspend (MobileDeviceManagementAction) -> PendingActionCoordinatorRefreshResult<MobileDeviceManagementAction> =
            { action ->
                val systemOperationList = suspendResultHandler<SystemOperationList, MBBError> {
                    resultHandler ->
                    ensureSystemOperationListServiceAndOperationIfRequiredCompletion(
                        operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus,
                        serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
                        mbbConnector = mbbConnector,
                        completionHandler = WorkerHandler,
                        completion = { error ->
                            if (error != null) {
                                // Only a non-null error is forwarded here. The success path
                                // resumes the suspension through the trailing block with the
                                // resolved list.
                                resultHandler(Failure(error))
                            }
                        }
                    ) { list ->
                        resultHandler(Success(list))
                    }
                }

                when (systemOperationList) {
                    is Success -> reloadPendingActionStatus(
                        mbbConnector,
                        systemOperationList.result,
                        action
                    )
                    is Failure -> PendingActionCoordinatorRefreshResult(
                        status = PendingActionCoordinatorRefreshResult.Status.Error(systemOperationList.error),
                        updatedAction = null
                    )
                }
            }

        // Nothing to do when an action has finished
        val finishedBlock: suspend (MobileDeviceManagementAction, PendingActionFinishedStatus) -> Unit =
            { _, _ -> }

        // The coordinator's name reuses the raw value of the standalone mobile device management
        // service id. Retry options come from the connector, so every pending action of this
        // service shares the connector's retry policy.
        PendingActionCoordinator(
            name = SystemOperationList.Service.Id.standaloneMobileDeviceManagement.rawValue,
            pendingActionsLimit = 2,
            retryOptions = mbbConnector.pendingActionRetryOptions,
            refreshBlock = refreshBlock,
            finishedBlock = finishedBlock
        ).apply {
            // Change notifications from the coordinator are delivered in WorkerScope, not on the
            // caller's thread.
            coordinateObservers.addObserver(notifyScope = WorkerScope, observer = pendingActionCoordinatorObserver)
        }
    }

    /**
     * Keyed by secure element id. Request callbacks write to it, and the public getters and
     * statusInformations read it, so it uses a concurrent map, which allows neither null keys nor
     * null values.
     */
    internal val statusInformation = ConcurrentHashMap<String, StatusInformation>()

    /**
     * The first pending action of the cardlet installation type, or null when none is pending. It
     * stays non-null only while the coordinator keeps the action in pendingActions.
     */
    val cardletInstallationAction: MobileDeviceManagementAction?
        get() = pendingActionCoordinator.pendingActions.find { action ->
            action.type == MobileDeviceManagementAction.Type.CARDLET_INSTALLATION
        }

    /**
     * The same lookup for the eligibility type. The property name is used as it is spelled.
     */
    val eligbilityAction: MobileDeviceManagementAction?
        get() = pendingActionCoordinator.pendingActions.find { action ->
            action.type == MobileDeviceManagementAction.Type.ELIGIBILITY
        }

    /**
     * A live view of the map's values, so it reflects later inserts and removals rather than a
     * snapshot.
     */
    val statusInformations: Collection<StatusInformation>
        get() = statusInformation.values


    // Serialization

    override fun serialize(): JSONObject = JSONObject().encode(statusInformation, "statusInformation").apply {
        pendingActionCoordinator.serializePendingActions(this)
    }


    // Public

    fun statusInformation(secureElementId: String): StatusInformation? =
        statusInformation[secureElementId]

    /**
     * Removes the entry without calling notifyObservers, unlike the cache updates made by
     * performStatusInformationRequest.
     */
    fun removeStatusInformation(secureElementId: String) {
        statusInformation.remove(secureElementId)
    }

    /**
     * Empties the cache without notifying observers.
     */
    fun clearStatusInformation() {
        statusInformation.clear()
    }

    /**
     * Builds the device and secure element values before the operation is resolved, then sends a
     * CheckDeviceEligibilityRequest whose reply is a pending action. completion(null) means the
     * action was started, not that eligibility is known. The outcome is read later through
     * eligbilityAction or getEligibilityStatus.
     */
    fun checkEligibility(
        imei: String,
        msisdn: String,
        secureElementId: String,
        secureElementType: SecureElementType,
        tsmProxyPayload: String? = null,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        val device = MobileDevice(imei, msisdn)
        val secureElement = SecureElement(secureElementId, secureElementType)

        ensureSystemOperationListServiceAndOperationIfRequiredCompletion(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            completion = completion
        ) { systemOperationList ->
            val request = CheckDeviceEligibilityRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                mobileDevice = device,
                secureElement = secureElement,
                tsmProxyPayload = tsmProxyPayload
            )

            performActionRequest(request, completionHandler, completion)
        }
    }

    /**
     * Follows the same path as checkEligibility but sends an InstallCardletRequest. Success again
     * means only that the installation action was started.
     */
    fun installCardlet(
        secureElementId: String,
        secureElementType: SecureElementType,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        val secureElement = SecureElement(secureElementId, secureElementType)

        ensureSystemOperationListServiceAndOperationIfRequiredCompletion(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            completion = completion
        ) { systemOperationList ->
            val request = InstallCardletRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                secureElement = secureElement
            )

            performActionRequest(request, completionHandler, completion)
        }
    }

    /**
     * Requests status information with a null request type. The reply is merged into the cache
     * before the caller receives it.
     */
    fun getStatusInformation(
        secureElementId: String,
        secureElementType: SecureElementType,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<StatusInformation?, MBBError>) -> Unit
    ) {
        performStatusInformationRequest(
            secureElementId,
            secureElementType,
            requestType = null,
            completionHandler,
            resultHandler
        )
    }

    /**
     * Reuses the shared status request with the ELIGIBILITY type and passes on only the
     * eligibilityStatus field. A successful reply without status information yields Success(null).
     */
    fun getEligibilityStatus(
        secureElementId: String,
        secureElementType: SecureElementType,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<EligibilityStatus?, MBBError>) -> Unit
    ) {
        this.performStatusInformationRequest(
            secureElementId,
            secureElementType,
            StatusInformationRequest.Type.ELIGIBILITY,
            completionHandler
        ) { result ->
            when (result) {
                is Success -> resultHandler(Success(result.result?.eligibilityStatus))
                is Failure -> resultHandler(result.convert())
            }
        }
    }

    /**
     * Same mapping as getEligibilityStatus, for the CARDLET_INSTALLATION type and its
     * cardletInstallationStatus field.
     */
    fun getCardletInstallationStatus(
        secureElementId: String,
        secureElementType: SecureElementType,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<CardletInstallationStatus?, MBBError>) -> Unit
    ) {
        this.performStatusInformationRequest(
            secureElementId,
            secureElementType,
            StatusInformationRequest.Type.CARDLET_INSTALLATION,
            completionHandler
        ) { result ->
            when (result) {
                is Success -> resultHandler(Success(result.result?.cardletInstallationStatus))
                is Failure -> resultHandler(result.convert())
            }
        }
    }

    /**
     * Same mapping, for the CARDLET_PERSONALIZATION type and its cardletPersonalizationStatus
     * field.
     */
    fun getCardletPersonalizationStatus(
        secureElementId: String,
        secureElementType: SecureElementType,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<CardletPersonalizationStatus?, MBBError>) -> Unit
    ) {
        this.performStatusInformationRequest(
            secureElementId,
            secureElementType,
            StatusInformationRequest.Type.CARDLET_PERSONALIZATION,
            completionHandler
        ) { result ->
            when (result) {
                is Success -> resultHandler(
                    Success(result.result?.cardletPersonalizationStatus)
                )
                is Failure -> resultHandler(result.convert())
            }
        }
    }

    /**
     * Sends a one-off request through performRequest rather than the scheduled path. It changes no
     * cache and starts no pending action.
     */
    fun getDeviceTaskIds(
        secureElementId: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<List<String>?, MBBError>) -> Unit
    ) {
        ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { systemOperationList ->
            val request = GetDeviceTaskDataListRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                secureElementId = secureElementId
            )

            mbbConnector.performRequest(request, completionHandler, resultHandler)
        }
    }

    /**
     * Fetches one task by id for the given secure element. Unlike getDeviceTaskIds, success always
     * carries a non-null DeviceTask.
     */
    fun getDeviceTaskData(
        secureElementId: String,
        taskId: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<DeviceTask, MBBError>) -> Unit
    ) {
        ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { systemOperationList ->
            val request = GetDeviceTaskDataRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                secureElementId = secureElementId,
                taskId = taskId
            )

            mbbConnector.performRequest(request, completionHandler, resultHandler)
        }
    }

    /**
     * Sends the given task to the process device task step operation. The reply may carry a
     * follow-up DeviceTask or null.
     */
    fun processDeviceTask(
        secureElementId: String,
        deviceTask: DeviceTask,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<DeviceTask?, MBBError>) -> Unit
    ) {
        ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { systemOperationList ->
            val request = ProcessDeviceTaskStepRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                secureElementId = secureElementId,
                deviceTask = deviceTask
            )

            mbbConnector.performRequest(request, completionHandler, resultHandler)
        }
    }

    /**
     * Needs no secure element or device data, only a resolved operation.
     */
    fun sendLastUsageTimestamp(
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        ensureSystemOperationListServiceAndOperationIfRequiredCompletion(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            completion = completion
        ) { systemOperationList ->
            val request = SendLastUsageTimestampRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl
            )

            // performEmptyRequest passes on only an error, or null on success.
            mbbConnector.performEmptyRequest(request, completionHandler, completion)
        }
    }


    // Private

    private fun performActionRequest(
        request: RequestWithSystemOperationList<MobileDeviceManagementAction>,
        completionHandler: CompletionHandler?,
        completion: (MBBError?) -> Unit
    ) {
        // Adds the request's service and operation to the context of pending action errors
        val pendingActionErrorContextUpdater: (ContextualizedErrorContext) -> ContextualizedErrorContext =
            { context ->
                context.settingMBBServiceId(request.serviceId).settingMBBOperationId(request.operationId)
            }

        // Before any request is sent, asks the coordinator whether another action may be enqueued.
        // A refusal goes straight to completion with the request's service and operation ids added
        // to the error context, and nothing is sent to the backend.
        val stopError = pendingActionCoordinator.ensurePendingActionCanBeEnqueued(pendingActionErrorContextUpdater)

        if (stopError != null) {
            invokeOrPostCompletedOnWorkerHandler(stopError, completionHandler, completion)
        } else {
            // The scheduled request returns the new pending action. The action is started inside a
            // coroutine launched on the connector, and failures are reported through the worker
            // handler path.
            mbbConnector.performScheduledRequest(request) { result ->
                when (result) {
                    is Success -> mbbConnector.launch {
                        val pendingAction = result.result

                        // The check above and this start are separate steps, so the coordinator
                        // can still refuse the action here. A false result is reported as
                        // LocalPendingActionRunning, with the same service and operation context.
                        if (pendingActionCoordinator.start(pendingAction)) {
                            completionHandler.postWithCompletionHandler {
                                completion(null)
                            }
                        } else {
                            val error = MBBError.LocalPendingActionRunning(
                                pendingActionErrorContextUpdater(ContextualizedErrorContext())
                            )

                            completionHandler.postWithCompletionHandler {
                                completion(error)
                            }
                        }
                    }
                    is Failure -> invokeOrPostCompletedOnWorkerHandler(result.error, completionHandler, completion)
                }
            }
        }
    }

    /**
     * Shared by the four status getters. It resolves the get status information operation, sends a
     * scheduled StatusInformationRequest and updates the cache from the reply before handing the
     * result on.
     */
    private fun performStatusInformationRequest(
        secureElementId: String,
        secureElementType: SecureElementType,
        requestType: StatusInformationRequest.Type?,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<StatusInformation?, MBBError>) -> Unit
    ) {
        ensureSystemOperationListServiceAndOperationIfRequiredResultHandler(
            operationId = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation,
            serviceId = SystemOperationList.Service.Id.standaloneMobileDeviceManagement,
            mbbConnector = mbbConnector,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        ) { systemOperationList ->
            val request = StatusInformationRequest(
                mbbConnector = mbbConnector,
                systemOperationList = systemOperationList,
                odpMalBaseUrl = odpMalBaseUrl,
                secureElement = SecureElement(secureElementId, secureElementType),
                requestType = requestType
            )

            mbbConnector.performScheduledRequest(request) { result ->
                if (result is Success) {
                    // A successful null reply removes the entry for this secure element and
                    // notifies observers even if no entry existed. A reply for an unknown id is
                    // stored as is. A reply for a known id is merged into the stored entry.
                    val newStatusInformation = result.result

                    if (newStatusInformation == null) {
                        statusInformation.remove(secureElementId)
                        notifyObservers()
                    } else {
                        val storedStatusInformation = statusInformation(secureElementId)

                        if (storedStatusInformation == null) {
                            statusInformation[secureElementId] = newStatusInformation
                            notifyObservers()
                        } else {
                            updateStoredStatusInformation(
                                storedStatusInformation,
                                newStatusInformation
                            )
                        }
                    }
                }

                // Runs for success and failure alike, after the cache update, so a handler that
                // reads statusInformation(secureElementId) sees the merged value.
                invokeOrPostResultOnWorkerHandler(
                    result,
                    completionHandler,
                    resultHandler
                )
            }
        }
    }

    /**
     * Merges field by field: a non-null field in the new value replaces the stored one only when
     * they differ, and a null field never clears a stored value. Example: stored (eligibility A,
     * installation X, personalization P) and new (null, Y, null) give (A, Y, P) with one write and
     * one notification. A new value equal to the stored one writes nothing.
     */
    private fun updateStoredStatusInformation(
        storedStatusInformation: StatusInformation,
        newStatusInformation: StatusInformation
    ) {
        var hasChanged = false
        var updatedStatusInformation = storedStatusInformation

        newStatusInformation.eligibilityStatus?.let { eligibilityStatus ->
            val onlyIfDifferent =
                if (eligibilityStatus == storedStatusInformation.eligibilityStatus) {
                    null
                } else {
                    eligibilityStatus
                }

            onlyIfDifferent?.let {
                updatedStatusInformation = storedStatusInformation.copy(
                    eligibilityStatus = eligibilityStatus
                )

                hasChanged = true
            }
        }

        newStatusInformation.cardletInstallationStatus?.let { cardletInstallationStatus ->
            val onlyIfDifferent =
                if (cardletInstallationStatus == updatedStatusInformation.cardletInstallationStatus) {
                    null
                } else {
                    cardletInstallationStatus
                }

            onlyIfDifferent?.let {
                updatedStatusInformation = updatedStatusInformation.copy(
                    cardletInstallationStatus = cardletInstallationStatus
                )
                hasChanged = true
            }
        }

        newStatusInformation.cardletPersonalizationStatus?.let { cardletPersonalizationStatus ->
            val onlyIfDifferent =
                if (cardletPersonalizationStatus == updatedStatusInformation.cardletPersonalizationStatus) {
                    null
                } else {
                    cardletPersonalizationStatus
                }

            onlyIfDifferent?.let {
                updatedStatusInformation = updatedStatusInformation.copy(
                    cardletPersonalizationStatus = cardletPersonalizationStatus
                )
                hasChanged = true
            }
        }

        // However many fields changed, there is one map write and one notification.
        if (hasChanged) {
            statusInformation[updatedStatusInformation.secureElementId] = updatedStatusInformation
            notifyObservers()
        }
    }

    /**
     * Called from the coordinator's refresh block with a resolved system operation list. It
     * suspends on the connector's request and turns the reply into a refresh result.
     */
    private suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        systemOperationList: SystemOperationList,
        pendingAction: MobileDeviceManagementAction
    ): PendingActionCoordinatorRefreshResult<MobileDeviceManagementAction> {
        val getStatusRequest = GetStatusRequest(
            mbbConnector = mbbConnector,
            systemOperationList = systemOperationList,
            odpMalBaseUrl = odpMalBaseUrl,
            action = pendingAction
        )

        val status: PendingActionCoordinatorRefreshResult.Status
        var refreshedAction: MobileDeviceManagementAction? = null

        // On success, the refreshed action and its pendingStatus go back to the coordinator. On
        // failure, the error is returned with updatedAction left null.
        when (val result = mbbConnector.performRequest(getStatusRequest)) {
            is Success -> {
                refreshedAction = result.result
                status = PendingActionCoordinatorRefreshResult.Status.Success(result.result.pendingStatus)
            }
            is Failure -> {
                status = PendingActionCoordinatorRefreshResult.Status.Error(result.error)
            }
        }

        return PendingActionCoordinatorRefreshResult(
            status = status,
            updatedAction = refreshedAction
        )
    }

    /**
     * Gives every registered observer the same callback that the observers field is built with.
     */
    internal fun notifyObservers() {
        notifyObservers { observer ->
            observer.onMobileDeviceManagementServiceChanged(this)
        }
    }

    /**
     * Only the status cache is compared. Pending actions, the connector and odpMalBaseUrl are
     * ignored, so two services with equal caches but different base URLs are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MobileDeviceManagementService) {
            return false
        }
        return statusInformation == other.statusInformation
    }

    /**
     * Derived from the same map as equals, so equal services have equal hash codes.
     */
    override fun hashCode(): Int = statusInformation.hashCode()

    /**
     * Shows only the cache, matching what equals compares.
     */
    override fun toString(): String = "MobileDeviceManagementService(statusInformation=$statusInformation)"
}
