/*
 * Handles a vehicle's credential service: it stores and deletes OAuth credentials, runs the
 * two-step token exchange (request token, then access token with a verifier), and reloads a report
 * through a scheduled credentials fetch. Each public call first checks that at least one of three
 * service ids is enabled on the vehicle. If none is, the call sends no request and posts an
 * InsufficientPermissions error through the given completion handler instead. Storing and deleting
 * credentials also need the vehicle's operation list to be loaded, while the token calls do not.
 */
package technology.cariad.cat.mbb.twitter

import org.json.JSONObject
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.ServiceWithReport
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.withMBBVehicleIdentifier
import technology.cariad.cat.mbb.mbbConnector
import technology.cariad.cat.mbb.performEmptyRequest
import technology.cariad.cat.mbb.performRequest
import technology.cariad.cat.mbb.performScheduledRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Always registers under twitterV3, even when only an older id is enabled on the vehicle; report
 * is null for a fresh instance or comes from deserialize.
 */
class TwitterService(
    vehicle: Vehicle,
    report: LoadableResult<TwitterReport>? = null,
) :
    ServiceWithReport<TwitterReport>(
        serviceId = ServiceId.twitterV3,
        vehicle = vehicle,
        reportResult = report
    ) {

    internal override val refreshOperationId: OperationId? = null

    // First enabled service id, checked in order of preference.
    private val activeServiceId: ServiceId?
        get() = listOf(ServiceId.twitterV3, ServiceId.twitterV1, ServiceId.carAppNews).firstOrNull { serviceId ->
            vehicle.isServiceEnabled(serviceId)
        }

    /**
     * True as soon as any one id in activeServiceId's list is enabled, so a vehicle with only
     * carAppNews enabled counts as enabled.
     */
    override val isEnabled: Boolean
        get() = activeServiceId != null

    /**
     * Refresh depends only on the enabled check, with no further rights test here.
     */
    override val isRefreshAllowed: Boolean
        get() = isEnabled

    /**
     * Needs both an enabled service and a loaded operation list; the failure case reports through
     * completionHandler, the same channel a real request result uses.
     */
    fun deleteCredentials(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) {
        // takeIf folds the permission check into the null check, so a loaded list on a disabled
        // vehicle is handled the same as a missing list.
        val operationList = vehicle.operationList.value?.takeIf { isEnabled }
        if (operationList != null) {
            val request =
                DeleteCredentialsRequest(mbbConnector = this.mbbConnector, operationList = operationList)
            this.performEmptyRequest(request, completionHandler, completion)
        } else {
            // The error names the vehicle's VIN and this service's registered serviceId
            // (twitterV3), not whichever id was actually found enabled.
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(
                vehicle.vin
            )
            val error = MBBError.InsufficientPermissions(
                errorContext.settingMBBServiceId(serviceId)
            )
            completionHandler.postWithCompletionHandler { completion(error) }
        }
    }

    /**
     * Same guard as deleteCredentials; on success the given credentials are sent to the backend
     * and the completion receives null.
     */
    fun setCredentials(
        oAuthCredentials: OAuthCredentials,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit,
    ) {
        val operationList = vehicle.operationList.value?.takeIf { isEnabled }
        if (operationList != null) {
            val request = SetCredentialsRequest(
                mbbConnector = this.mbbConnector,
                operationList = operationList,
                credentials = oAuthCredentials
            )
            this.performEmptyRequest(request, completionHandler, completion)
        } else {
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(
                vehicle.vin
            )
            val error = MBBError.InsufficientPermissions(
                errorContext.settingMBBServiceId(serviceId)
            )
            completionHandler.postWithCompletionHandler { completion(error) }
        }
    }

    /**
     * First step of the token exchange; it checks only isEnabled, and the request is built from
     * the configuration alone, without connector or operation list.
     */
    fun requestRequestToken(
        configuration: Configuration,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<RequestTokenResult, MBBError>) -> Unit,
    ) {
        if (!isEnabled) {
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(
                vehicle.vin
            )
            val error = MBBError.InsufficientPermissions(
                errorContext.settingMBBServiceId(serviceId)
            )
            // Wrapped as a Failure so resultHandler receives a typed result on both paths.
            val result: Result<RequestTokenResult, MBBError> = Failure(error)
            completionHandler.postWithCompletionHandler { resultHandler(result) }
        } else {
            performRequest(
                RequestTokenRequest(configuration = configuration),
                completionHandler,
                resultHandler
            )
        }
    }

    /**
     * Second step: takes the RequestTokenResult from requestRequestToken plus the verifier and
     * yields OAuthCredentials that can then be passed to setCredentials.
     */
    fun requestAccessToken(
        configuration: Configuration,
        requestTokenResult: RequestTokenResult,
        verifier: String,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<OAuthCredentials, MBBError>) -> Unit,
    ) {
        if (!isEnabled) {
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(
                vehicle.vin
            )
            val error = MBBError.InsufficientPermissions(
                errorContext.settingMBBServiceId(serviceId)
            )
            val result: Result<OAuthCredentials, MBBError> = Failure(error)
            completionHandler.postWithCompletionHandler { resultHandler(result) }
        } else {
            performRequest(
                AccessTokenRequest(
                    configuration = configuration,
                    requestTokenResult = requestTokenResult,
                    verifier = verifier
                ),
                completionHandler,
                resultHandler
            )
        }
    }

    /**
     * Uses the connector and operation list passed in by the caller rather than the vehicle's own;
     * a successful result may still carry a null report.
     */
    internal override fun reloadReport(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        resultHandler: (Result<TwitterReport?, MBBError>) -> Unit,
    ) {
        val request = GetCredentialsRequest(mbbConnector = mbbConnector, operationList = operationList)
        performScheduledRequest(request, resultHandler)
    }

    companion object {

        /**
         * Rebuilds a service for the vehicle with its report restored from the serialized JSON by
         * TwitterReport.Deserializer.
         */
        internal fun deserialize(vehicle: Vehicle, serialized: JSONObject): TwitterService {
            return TwitterService(
                vehicle = vehicle,
                report = ServiceWithReport.deserializeReport(serialized, TwitterReport.Deserializer)
            )
        }

    }

}
