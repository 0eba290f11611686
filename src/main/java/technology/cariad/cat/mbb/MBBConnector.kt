/*
 * Connects an app to the backend for user authentication, push-notification registration and
 * secure-PIN handling. Its own requests go through the injected HttpClient, and its token work
 * goes through the AuthenticationManager. Two loadable values, the user's secure-PIN version and
 * the system operation list, start from optional persisted results and load through scheduled
 * requests. A shared observer on both hands a fresh PersistableData snapshot to the persistence
 * delegate whenever either result changes. Calls that switch or drop the login run reset() first,
 * and stop() detaches the observers, stops both managers and cancels coroutines launched here.
 */
package technology.cariad.cat.mbb

import android.content.Context
import android.net.Uri
import android.os.Bundle

import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.httpclient.performEmptyResultRequest
import technology.cariad.cat.httpclient.performRequest
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.asMBBError
import technology.cariad.cat.mbb.exceptions.asMBBResult
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.MBBPushNotificationManager
import technology.cariad.cat.mbb.push.PushNotificationDeviceToken
import technology.cariad.cat.mbb.rolesandrights.CheckIfSecurePINExistsRequest
import technology.cariad.cat.mbb.rolesandrights.CompleteSecurePINV2AuthenticationRequest
import technology.cariad.cat.mbb.rolesandrights.HashedSecurePIN
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.MigrateSecurePINV1ToSecurePINV2Request
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.PrepareSecurePINV2AuthenticationRequest
import technology.cariad.cat.mbb.rolesandrights.PrepareTransmissionV1Request

import technology.cariad.cat.mbb.rolesandrights.PrepareTransmissionV2Request
import technology.cariad.cat.mbb.rolesandrights.RestoreSecurePINV2Request
import technology.cariad.cat.mbb.rolesandrights.SecurePINTransmissionChallengeResponseV2
import technology.cariad.cat.mbb.rolesandrights.SecurePinEncryptionException
import technology.cariad.cat.mbb.rolesandrights.SecurePinError
import technology.cariad.cat.mbb.rolesandrights.SecurityPINVersion
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationListRequest
import technology.cariad.cat.mbb.rolesandrights.UpdateSecurePINV2Request
import technology.cariad.cat.mbb.rolesandrights.ValidateSecurePINV2Request
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.mbbauth.AuthenticationParameters
import technology.cariad.cat.mbbauth.AuthenticationToken
import technology.cariad.cat.mbbauth.AuthorizationCode
import technology.cariad.cat.mbbauth.AuthorizationCodeParameters
import technology.cariad.cat.observing.CancellableError
import technology.cariad.cat.observing.Loadable
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.addObserver
import technology.cariad.cat.observing.encodeLoadableResultNonNull
import technology.cariad.cat.observing.result
import technology.cariad.cat.observing.loadIfNotYetLoadedAsync
import technology.cariad.cat.observing.loadableProxy
import technology.cariad.cat.observing.loadableResultOrNull
import technology.cariad.cat.observing.optionalLoadableResultOrNull
import technology.cariad.cat.observing.reloadAsync
import technology.cariad.cat.observing.removeObserver
import technology.cariad.cat.observing.resetAsync
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Extends CoroutineScope so restoreSecurePIN and migrateSecurePINV1ToV2 can launch coroutines that
 * stop() later cancels; persistableData seeds both loadables, and blockedServices is kept for
 * callers while the static push factory takes its own set.
 */
@SuppressWarnings("TooManyFunctions")
class MBBConnector(
    val httpClient: HttpClient,
    val authenticationManager: AuthenticationManager,
    val locale: Locale = Locale.getDefault(),
    val falBaseURL: Uri,
    val malBaseURL: Uri,
    val useInvocationUrls: Boolean = false,
    val pendingActionRetryOptions: Set<PendingActionCoordinator.RetryOption> = setOf(
        PendingActionCoordinator.RetryOption.networkError
    ),
    internal val persistenceDelegate: ((PersistableData) -> Unit)? = null,
    persistableData: PersistableData? = null,
    internal val keychain: Keychain,
    internal val keychainKeyPrefix: String? = null,
    internal val deviceId: String? = null,
    val blockedServices: Set<ServiceId> = setOf()
) : CoroutineScope {

    /**
     * Takes the same parameters and defaults as the primary constructor, except that it builds the
     * Keychain from the Android Context, so the keychain argument disappears from the list.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    constructor(
        context: Context,
        httpClient: HttpClient,
        authenticationManager: AuthenticationManager,
        locale: Locale = Locale.getDefault(),
        falBaseURL: Uri,
        malBaseURL: Uri,
        useInvocationUrls: Boolean = false,
        pendingActionRetryOptions: Set<PendingActionCoordinator.RetryOption> = setOf(
            PendingActionCoordinator.RetryOption.networkError
        ),
        persistenceDelegate: ((PersistableData) -> Unit)? = null,
        persistableData: PersistableData? = null,
        keychainKeyPrefix: String? = null,
        deviceId: String? = null,
        blockedServices: Set<ServiceId> = setOf()
    ) : this(
        httpClient,
        authenticationManager,
        locale,
        falBaseURL,
        malBaseURL,
        useInvocationUrls,
        pendingActionRetryOptions,
        persistenceDelegate,
        persistableData,
        Keychain(context),
        keychainKeyPrefix,
        deviceId,
        blockedServices
    )

    companion object {
        // Builds a notification model from a received push Bundle without needing a connector
        // instance; it delegates to MBBPushNotificationManager with the given blocked services,
        // and the result is null when the manager returns null.
        fun createPushNotification(
            notificationBundle: Bundle,
            blockedServices: Set<ServiceId> = setOf()
        ): MBBPushNotification<*>? =
            MBBPushNotificationManager.createPushNotification(
                notificationBundle,
                blockedServices
            )
    }

    /**
     * A SupervisorJob parented to WorkerScope.job: a failing child does not cancel its siblings,
     * and cancelling the worker scope's job cancels this one too; stop() cancels only its
     * children, so the job itself stays active.
     */
    private val job: CompletableJob = SupervisorJob(WorkerScope.job)

    /**
     * In a context sum the right-hand element wins for the same key, so this job replaces
     * WorkerScope's own job, and every launch in this class becomes a child of job.
     */
    override val coroutineContext: CoroutineContext =
        WorkerScope.coroutineContext + CoroutineName("MBBConnector") + job

    @Suppress("MemberVisibilityCanBePrivate")
    val userSecurePINVersion: Loadable<SecurityPINVersion?, MBBError> get() =
        userSecurePINVersionProxy.loadable

    /**
     * Inside these property initializers, persistableData means the constructor parameter, not the
     * getter below. The loader maps CheckIfSecurePINExistsRequest: a defined PIN gives its
     * version, an undefined one gives Success(null), so a null value means that no PIN exists
     * rather than that nothing loaded.
     */
    private val userSecurePINVersionProxy: Loadable.Proxy<SecurityPINVersion?, MBBError> =
        loadableProxy(persistableData?.userSecurePINVersion) { resultHandler ->
            performScheduledRequest(CheckIfSecurePINExistsRequest(this)) { result ->
                when (result) {
                    is Success -> {
                        val loadingResult = result.result

                        // Example: a response with defined = false becomes Success(null), which
                        // performSecurePINAuthorization later turns into SecurePinError.Required.
                        resultHandler(
                            Success(if (loadingResult.defined) loadingResult.version else null)
                        )
                    }
                    is Failure -> resultHandler(Failure(result.error))
                }
            }
        }

    @Suppress("MemberVisibilityCanBePrivate")
    val systemOperationList: Loadable<SystemOperationList, MBBError> get() =
        systemOperationListProxy.loadable

    /**
     * Internal rather than private, so code elsewhere in the module can reach the proxy; it is
     * seeded from the persisted list and loaded through SystemOperationListRequest.
     */
    internal val systemOperationListProxy: Loadable.Proxy<SystemOperationList, MBBError> =
        loadableProxy(persistableData?.systemOperationList) { resultHandler ->
            loadSystemOperationList(resultHandler)
        }

    /**
     * Lazy, so the manager is created on first use; reset() and stop() both touch it and will
     * create it if nothing else has.
     */
    internal val notificationManager: MBBPushNotificationManager by lazy {
        MBBPushNotificationManager(this)
    }

    /**
     * Kept as one lambda instance in a field so that stop() removes exactly the reference that
     * init registered; a new lambda would not match.
     */
    private val loadableObserver: (LoadableResult<*>?) -> Unit = {
        notifyUnderlyingDataChanged()
    }

    init {
        // Property initializers and init blocks run in textual order, so both proxies already
        // exist here; observer calls are delivered on WorkerScope.
        userSecurePINVersion.observableResult.addObserver(notifyScope = WorkerScope, observer = loadableObserver)

        systemOperationList.observableResult.addObserver(notifyScope = WorkerScope, observer = loadableObserver)
    }

    /// Cleanup all subscriptions.
    fun stop() {
        // Removal passes the same loadableObserver reference that init added to both observable
        // results.
        userSecurePINVersion.observableResult.removeObserver(loadableObserver)
        systemOperationList.observableResult.removeObserver(loadableObserver)

        // Stopping cascades to the push-notification manager and to the authentication manager
        // passed in at construction.
        notificationManager.stop()

        authenticationManager.stop()

        // Cancels coroutines launched by this connector, such as the pending version update in
        // restoreSecurePIN; a coroutine cancelled before it runs never posts its completion.
        job.cancelChildren()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val persistableData: PersistableData get() {
        // Built fresh from the current results on each access, so it reflects the latest loaded or
        // reset state; notifyUnderlyingDataChanged sends this snapshot to the delegate.
        return PersistableData(
            userSecurePINVersion.result,
            systemOperationList.result
        )
    }

    val isTokenAvailable: Boolean
        get() = authenticationManager.isRefreshTokenAvailable

    val clientID: String?
        get() = authenticationManager.clientID

    val userID: String?
        get() = authenticationManager.userID

    val registeredPushNotificationToken
        get() = notificationManager.registeredPushNotificationToken

    /**
     * Null when no prefix was given; otherwise, for example, prefix "app" and stage "prod" give
     * "app.prod.MBBConnector.RemoteStartKey", so each stage gets its own key.
     */
    internal val remoteStartKeyKeychainKey: String?
        get() = this.keychainKeyPrefix?.let { prefix ->
            "$prefix.${authenticationManager.stageIdentifier}.MBBConnector.RemoteStartKey"
        }

    @JvmOverloads
    fun authenticate(
        idToken: String,
        clientName: String,
        completionHandler: CompletionHandler = WorkerHandler,
        @SuppressWarnings("UseCheckOrError")
        completion: (MBBError?) -> Unit
    ) {
        // reset() runs before the new login so that the push token, PIN version and operation list
        // cached for an earlier session are cleared and their loads cancelled.
        reset()

        // Uses the manager's default OAuth scope; completion gets null on success or the manager's
        // error mapped to MBBError.
        authenticationManager.authenticate(
            AuthenticationParameters.IdToken(
                idToken,
                authenticationManager.defaultOAuthScope
            ),
            clientName,
            completionHandler
        ) { completion(it?.asMBBError) }
    }

    @JvmOverloads
    fun revokeToken(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Cached state is cleared before the revoke starts, so it stays cleared even if revoking
        // fails.
        reset()

        authenticationManager.revokeToken(completionHandler) { completion(it?.asMBBError) }
    }

    @JvmOverloads
    fun accessToken(
        scope: String,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<AuthenticationToken, MBBError>) -> Unit
    ) {
        // Passes straight through; only the error type of the result is converted to MBBError.
        authenticationManager.accessToken(scope, completionHandler) {
            resultHandler(it.asMBBResult)
        }
    }

    @JvmOverloads
    fun vehicleAccessToken(
        vin: String,
        scope: String,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<AuthenticationToken, MBBError>) -> Unit
    ) {
        // Same as accessToken, but the token is scoped to the vehicle given by vin.
        authenticationManager.vehicleAccessToken(vin, scope, completionHandler) {
            resultHandler(it.asMBBResult)
        }
    }

    @JvmOverloads
    fun authorizationCode(
        scope: String,
        vin: String,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<AuthorizationCode, MBBError>) -> Unit
    ) {
        // Note the argument order: this method takes scope before vin, while vehicleAccessToken
        // takes vin before scope.
        authenticationManager.authorizationCode(
            AuthorizationCodeParameters.Vehicle(scope, vin),
            completionHandler
        ) {
            resultHandler(it.asMBBResult)
        }
    }

    /**
     * Each variant carries its own base Uri, so callers choose both the format and the address
     * used for push registration.
     */
    sealed class URLFormat {
        abstract val baseUri: Uri

        data class Fal(override val baseUri: Uri) : URLFormat()
        data class Mal(override val baseUri: Uri) : URLFormat()
    }

    @JvmOverloads
    fun registerForPushNotifications(
        pushToken: PushNotificationDeviceToken,
        urlFormat: URLFormat,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Delegates registration, including the choice of handler and the completion, to the
        // notification manager.
        notificationManager.fnsRegisterPushToken(pushToken, urlFormat, completionHandler, completion)
    }

    @JvmOverloads
    fun deregisterFromPushNotifications(
        urlFormat: URLFormat,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Deregistration needs no token argument; the manager works out which token to remove.
        notificationManager.fnsDeregisterPushToken(urlFormat, completionHandler, completion)
    }

    @JvmOverloads
    fun setSecurePIN(
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Fetches a v2 transmission challenge first, but sends the update with no old PIN and no
        // challenge; the prepare step must still succeed, and if it fails its error goes to
        // completion without an update being sent.
        prepareSPINTransmissionV2 { prepareResult ->
            when (prepareResult) {
                is Success -> {
                    performEmptyRequest(
                        UpdateSecurePINV2Request(
                            this@MBBConnector,
                            securePIN,
                            null,
                            null
                        ), completionHandler, completion
                    )
                }
                is Failure -> invokeOrPostCompletedOnWorkerHandler(
                    prepareResult.error,
                    completionHandler,
                    completion
                )
            }
        }
    }

    @JvmOverloads
    fun updateSecurePIN(
        oldSecurePIN: String,
        newSecurePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        prepareSPINTransmissionV2 { prepareResult ->
            when (prepareResult) {
                is Success -> {
                    // Sends the old PIN, the new PIN and the fresh challenge in one request.
                    performEmptyRequest(
                        UpdateSecurePINV2Request(
                            this@MBBConnector,
                            newSecurePIN,
                            oldSecurePIN,
                            prepareResult.result
                        ), completionHandler, completion
                    )
                }
                is Failure -> invokeOrPostCompletedOnWorkerHandler(
                    prepareResult.error,
                    completionHandler,
                    completion
                )
            }
        }
    }

    @JvmOverloads
    fun validateSecurePIN(
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        prepareSPINTransmissionV2 { prepareResult ->
            when (prepareResult) {
                is Success -> {
                    // Only the request outcome comes back: null when the backend accepts the PIN
                    // with this challenge, an error otherwise.
                    performEmptyRequest(
                        ValidateSecurePINV2Request(
                            this@MBBConnector,
                            securePIN,
                            prepareResult.result
                        ), completionHandler, completion
                    )
                }
                is Failure -> invokeOrPostCompletedOnWorkerHandler(
                    prepareResult.error,
                    completionHandler,
                    completion
                )
            }
        }
    }

    @JvmOverloads
    fun restoreSecurePIN(
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // No prepare step here. The request's callback uses completionHandler, and the version
        // update and final completion then run in a coroutine on this connector.
        performEmptyRequest(
            RestoreSecurePINV2Request(
                this,
                securePIN
            ), completionHandler
        ) {
            // A coroutine is needed because suspendSet suspends; it is a child of job, so stop()
            // can cancel it.
            launch {
                if (it == null) {
                    // Stores V2 only on success, so the version observer and the persistence
                    // delegate see the new version before the caller is told.
                    userSecurePINVersionProxy.suspendSet(SecurityPINVersion.V2)
                }

                // Posts the completion after the version update has finished, keeping that order
                // for the caller.
                completionHandler.postWithCompletionHandler {
                    completion(it)
                }
            }
        }
    }

    /**
     * Moves the user's secure PIN from version 1 to version 2: the v1 prepare-transmission
     * challenge goes into the migrate request. On success the version is stored as V2, as in
     * restoreSecurePIN.
     */
    @JvmOverloads
    fun migrateSecurePINV1ToV2(
        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // The stored PIN is still version 1, so the challenge comes from the v1 prepare request
        // and the result is delivered on WorkerHandler.
        performScheduledRequest(PrepareTransmissionV1Request(this)) { prepareResult ->
            when (prepareResult) {
                is Success -> performEmptyRequest(
                    MigrateSecurePINV1ToSecurePINV2Request(this, securePIN, prepareResult.result),
                    completionHandler
                ) {
                    // Same pattern as restoreSecurePIN: the version is stored before completion is
                    // posted, and stop() can cancel the coroutine.
                    launch {
                        if (it == null) {
                            userSecurePINVersionProxy.suspendSet(SecurityPINVersion.V2)
                        }
                        completionHandler.postWithCompletionHandler {
                            completion(it)
                        }
                    }
                }
                is Failure -> invokeOrPostCompletedOnWorkerHandler(
                    prepareResult.error,
                    completionHandler,
                    completion
                )
            }
        }
    }

    @JvmOverloads
    fun loadHashedSecurePIN(

        securePIN: String,
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<HashedSecurePIN, MBBError>) -> Unit
    ) {
        // After the challenge request the hash is computed locally from the PIN and the v2
        // challenge; no further request is sent.
        prepareSPINTransmissionV2 { prepareResult ->
            when (prepareResult) {
                is Success -> try {
                    invokeOrPostSuccessOnWorkerHandler(
                        HashedSecurePIN(
                            securePIN,
                            prepareResult.result.challenge
                        ),
                        completionHandler,
                        resultHandler
                    )
                } catch (e: SecurePinEncryptionException) {
                    // The HashedSecurePIN constructor can throw SecurePinEncryptionException; the
                    // error it carries becomes a Failure instead of escaping the callback.
                    invokeOrPostFailureOnWorkerHandler(
                        e.error,
                        completionHandler,
                        resultHandler
                    )
                }
                is Failure -> invokeOrPostResultOnWorkerHandler(
                    prepareResult.convert(),
                    completionHandler,
                    resultHandler
                )
            }
        }
    }

    /**
     * Runs synchronously: cached state is reset first, then the manager's error, if any, is
     * returned as an MBBError, and null means success.
     */
    fun discardToken(): MBBError? {
        reset()

        return authenticationManager.discardToken()?.asMBBError
    }

    /**
     * Same order as discardToken: reset first, then the keychain reset, whose error is mapped to
     * MBBError.
     */
    fun resetKeychain(): MBBError? {
        reset()

        return authenticationManager.resetKeychain()?.asMBBError
    }

    private fun notifyUnderlyingDataChanged() {
        // Does nothing when no delegate was given; otherwise it receives a snapshot built at the
        // moment of the change.
        persistenceDelegate?.invoke(this.persistableData)
    }

    private fun reset() {
        // Clears the push token so it is not kept for the next login.
        notificationManager.registeredPushNotificationToken = null
        // One cancellation error, carrying MBBError.LoadingCancelled, is passed to resetAsync on
        // both loadables.
        val cancellationError = CancellableError<MBBError>(MBBError.LoadingCancelled())
        userSecurePINVersionProxy.resetAsync(cancellationError)
        systemOperationListProxy.resetAsync(cancellationError)
    }

    private fun loadSystemOperationList(
        resultHandler: (Result<SystemOperationList, MBBError>) -> Unit
    ) {
        // The loader behind systemOperationListProxy; results are delivered on WorkerHandler.
        performScheduledRequest(SystemOperationListRequest(this), resultHandler)
    }

    internal fun <ResultType, E : MBBError> performScheduledRequest(
        request: Request<ResultType, *, E>,
        resultHandler: (Result<ResultType, E>) -> Unit
    ) {
        // Scheduled means the result is delivered through WorkerHandler rather than a handler the
        // caller chooses.
        performRequest(request, WorkerHandler, resultHandler)
    }

    internal fun performScheduledEmptyRequest(
        request: Request<EmptyResult, *, MBBError>,
        completion: (MBBError?) -> Unit
    ) {
        // Empty-result variant: completion gets null on success or the error.
        performEmptyRequest(request, WorkerHandler, completion)
    }

    internal fun <ResultType, E : MBBError> performRequest(
        request: Request<ResultType, *, E>,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<ResultType, E>) -> Unit
    ) {
        // The completion handler may be null and is passed to the HttpClient extension as is.
        httpClient.performRequest(request, completionHandler, resultHandler)
    }

    internal fun performEmptyRequest(
        request: Request<EmptyResult, *, MBBError>,
        completionHandler: CompletionHandler? = WorkerHandler,
        completion: (MBBError?) -> Unit
    ) {
        // Defaults to WorkerHandler when the caller gives no handler.
        httpClient.performEmptyResultRequest(request, completionHandler, completion)
    }

    internal suspend fun <ResultType, ErrorType : MBBError> performRequest(
        request: Request<ResultType, *, ErrorType>
    ): Result<ResultType, ErrorType> = withContext(Dispatchers.IO) {
        httpClient.performRequest(request)
    }

    internal suspend fun <ErrorType : MBBError> performEmptyRequest(
        request: Request<EmptyResult, *, ErrorType>
    ): ErrorType? = withContext(Dispatchers.IO) {
        // Returns null on success, otherwise the typed error.
        httpClient.performEmptyResultRequest(request)
    }

    fun performSecurePINAuthorization(
        operationList: OperationList,
        securePIN: String,
        serviceId: ServiceId,
        operationId: OperationId,
        resultHandler: (Result<String, MBBError>) -> Unit
    ) {
        // Picks the path by PIN version: V2 runs the two-step authorization, V1 fails with
        // V1NoLongerSupported, and null, meaning no PIN exists, fails with Required.
        loadSPINVersionIfNeeded(
            resultHandler = resultHandler,
            versionCompletion = { version ->
                when (version) {
                    SecurityPINVersion.V2 -> performSecurePINV2Authorization(
                        operationList,
                        securePIN,
                        serviceId,
                        operationId,
                        resultHandler
                    )
                    SecurityPINVersion.V1 -> resultHandler(
                        Failure(
                            MBBError.SecurePin(
                                SecurePinError.V1NoLongerSupported(ContextualizedErrorContext())
                            )
                        )
                    )
                    null -> resultHandler(
                        Failure(
                            MBBError.SecurePin(
                                SecurePinError.Required(ContextualizedErrorContext())
                            )
                        )
                    )
                }
            }
        )
    }

    // Reloads the version when none is known yet, otherwise loads it only if it was never loaded.
    internal fun <ResultType> loadSPINVersionIfNeeded(
        resultHandler: (Result<ResultType, MBBError>) -> Unit,
        versionCompletion: (SecurityPINVersion?) -> Unit
    ) {
        // A cached null forces a reload, so a PIN created since the last check is found; for
        // example, after setSecurePIN the cache may still hold Success(null), and the next
        // authorization reloads instead of failing with Required.
        val requestSPINVersion = { promiseCompletion: (Result<SecurityPINVersion?, MBBError>) -> Unit ->
            if (this.userSecurePINVersion.result?.value == null) {
                userSecurePINVersion.reloadAsync(promiseCompletion)
            } else {
                userSecurePINVersion.loadIfNotYetLoadedAsync(promiseCompletion)
            }
        }
        requestSPINVersion { result ->
            when (result) {
                is Success -> {
                    versionCompletion(result.result)
                }
                is Failure -> resultHandler(
                    result.convert()
                )
            }
        }
    }

    internal fun performSecurePINV2Authorization(
        operationList: OperationList,
        securePIN: String,
        serviceId: ServiceId,
        operationId: OperationId,
        resultHandler: (Result<String, MBBError>) -> Unit
    ) {
        // The permission check runs only when invocation URLs are in use; otherwise both requests
        // are sent without checking.
        if (useInvocationUrls) {
            // Both the request-auth and complete-auth operations of the v2 authorization service
            // must be granted. If either is missing, the call fails at once without a request, and
            // the error context names the caller's service and operation.
            if (!operationList.operationGranted(
                    ServiceId.rolesAndRightsAuthorizationV2,
                    OperationId.rolesAndRightsAuthorizationV2RequestAuth
                ) || !operationList.operationGranted(
                    ServiceId.rolesAndRightsAuthorizationV2,
                    OperationId.rolesAndRightsAuthorizationV2CompleteAuth
                )
            ) {
                resultHandler(
                    Failure(
                        MBBError.InsufficientPermissions(
                            ContextualizedErrorContext()
                                .settingMBBOperationId(operationId)
                                .settingMBBServiceId(serviceId)
                        )
                    )
                )
                return
            }
        }
        // Step one gets a challenge for the given service and operation; step two sends the PIN
        // with that challenge, and its String result goes straight to resultHandler.
        performScheduledRequest(
            PrepareSecurePINV2AuthenticationRequest(
                this,
                operationList,
                serviceId,
                operationId
            )
        ) { prepareResult ->
            when (prepareResult) {
                is Success -> {
                    performScheduledRequest(
                        CompleteSecurePINV2AuthenticationRequest(
                            this,
                            operationList,
                            securePIN,
                            prepareResult.result
                        ), resultHandler
                    )
                }
                is Failure -> resultHandler(prepareResult.convert())
            }
        }
    }

    internal fun prepareSPINTransmissionV2(
        resultHandler: (Result<SecurePINTransmissionChallengeResponseV2, MBBError>) -> Unit
    ) {
        // The v2 challenge shared by setSecurePIN, updateSecurePIN, validateSecurePIN and
        // loadHashedSecurePIN, delivered on WorkerHandler.
        performScheduledRequest(PrepareTransmissionV2Request(this), resultHandler)
    }

    /**
     * Either field is null when that value was never loaded; the snapshot is only data, and its
     * loaded state is rebuilt when a connector is created from it.
     */
    data class PersistableData(
        @Suppress("MemberVisibilityCanBePrivate")
        internal val userSecurePINVersion: LoadableResult<SecurityPINVersion?>?,
        internal val systemOperationList: LoadableResult<SystemOperationList>?
    ) : JSONSerializable {
        @Suppress("VariableNaming")
        companion object : JSONInstantiator<PersistableData> {

            /**
             * instantiate accepts only this version number, so a change to the JSON layout needs
             * this number raised.
             */
            private const val SERIALIZED_VERSION = 1

            override fun instantiate(jsonObject: JSONObject): PersistableData {
                val serializedVersion = jsonObject.int("serializedVersion")

                // Example: stored data with serializedVersion 2 read against the expected 1 throws
                // instead of being partly decoded.
                if (serializedVersion != SERIALIZED_VERSION) {
                    throw JSONException(
                        "Invalid version of PersistableData has been tried to decode. " +
                            "Expected $SERIALIZED_VERSION, found = $serializedVersion."
                    )
                }

                return PersistableData(
                    userSecurePINVersion = jsonObject.optionalLoadableResultOrNull(
                        "securityPINVersion"
                    ) {
                        // The key names match those written by serialize. A missing name gives a
                        // null version, while an unknown name makes Enum.valueOf throw
                        // IllegalArgumentException.
                        it.stringOrNull("name")?.let { SecurityPINVersion.valueOf(it) }
                    },
                    systemOperationList = jsonObject.loadableResultOrNull(
                        SystemOperationList,
                        "systemOperationList"
                    )
                )
            }
        }

        /**
         * The PIN version is written by hand as an object with value and loadedAt, because its
         * value can be null; the operation list uses the shared loadable-result encoder under
         * "systemOperationList".
         */
        override fun serialize(): JSONObject = JSONObject().encode(
            SERIALIZED_VERSION,
            "serializedVersion"
        ).encodeNonNull(
            userSecurePINVersion?.let { loadableResult ->
                JSONObject().encodeNonNull(
                    loadableResult.value?.let { securityPINVersion ->
                        JSONObject().encodeNonNull(securityPINVersion.name, "name")
                    },
                    "value"
                ).encode(
                    loadableResult.loadedAt,
                    "loadedAt"
                )
            },
            "securityPINVersion"
        ).encodeLoadableResultNonNull(
            systemOperationList, "systemOperationList"
        )
    }
}
