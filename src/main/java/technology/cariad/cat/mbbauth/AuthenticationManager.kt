/*
 * Gets and caches OAuth access tokens and authorization codes, keeping the client ID and refresh
 * token in the keychain under a stage-specific key. Public calls run on a single-thread executor,
 * and a one-permit semaphore keeps one token flow at a time, from keychain read through HTTP
 * request to callback. When the server reports an expired grant, the flow drops the refresh token
 * and blocks on expiredTokenHandler to get new authentication parameters. It then re-authenticates
 * and retries once. All reads and writes of the cached credentials, the access-token map and the
 * keychain go through cacheLockObject. Results reach callers through the invokeOrPost helpers or
 * postWithCompletionHandler.
 */
package technology.cariad.cat.mbbauth

import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler
import android.content.Context
import android.net.Uri
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.executors.PrintOnExceptionThreadPoolExecutor
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.result.errorOrNull

/**
 * Invokes [resultHandler] with [result], directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param result Arbitrary [Result]
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostResultOnWorkerHandler(
    result: Result<ResultType, ErrorType>,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    // The safe cast yields null both for a null handler and for any handler other than
    // WorkerHandler, so in both cases the result is posted through postWithCompletionHandler. Only
    // WorkerHandler itself gets a direct, synchronous call on the current thread.
    when (completionHandler as? WorkerHandler) {
        null -> {
            completionHandler.postWithCompletionHandler {
                resultHandler.invoke(result)
            }
        }
        else -> resultHandler.invoke(result)
    }
}

/**
 * Invokes [resultHandler] with a [Success] result, directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param result Success payload.
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostSuccessOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    // Same dispatch rule as invokeOrPostResultOnWorkerHandler; the Success is built here so
    // callers can pass a bare payload.
    when (completionHandler as? WorkerHandler) {
        null -> {
            // The explicit type fixes both type parameters before the value is captured by the
            // posted block.
            val successResult: Result<ResultType, ErrorType> = Success(result)
            completionHandler.postWithCompletionHandler {
                resultHandler.invoke(successResult)
            }
        }
        else -> resultHandler.invoke(Success(result))
    }
}

/**
 * Invokes [resultHandler] with a [Failure] result, directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Success payload type.
 * @param ErrorType Error payload type.
 * @param error Failure payload.
 * @param resultHandler Result handler.
 * @param completionHandler The thread to post to.
 */
@Suppress("NestedBlockDepth")
fun <ResultType, ErrorType> invokeOrPostFailureOnWorkerHandler(
    error: ErrorType,
    completionHandler: CompletionHandler?,
    resultHandler: (Result<ResultType, ErrorType>) -> Unit
) {
    // Same dispatch rule as invokeOrPostResultOnWorkerHandler, wrapping the error in a Failure.
    when (completionHandler as? WorkerHandler) {
        null -> {
            val failureResult: Result<ResultType, ErrorType> = Failure(error)
            completionHandler.postWithCompletionHandler {
                resultHandler.invoke(failureResult)
            }
        }
        else -> resultHandler.invoke(Failure(error))
    }
}

/**
 * Invokes [completion] with [result], directly when [completionHandler] is the [WorkerHandler],
 * otherwise posted to [completionHandler].
 *
 * @param ResultType Payload type for the completion handler.
 * @param result Arbitrary payload.
 * @param completion Completion handler.
 * @param completionHandler The thread to post to.
 */
fun <ResultType> invokeOrPostCompletedOnWorkerHandler(
    result: ResultType,
    completionHandler: CompletionHandler?,
    completion: (ResultType) -> Unit
) {
    // Same dispatch rule as the Result variants, but for plain completions such as (MBBAuthError?)
    // -> Unit.
    when (completionHandler as? WorkerHandler) {
        null -> {
            completionHandler.postWithCompletionHandler {
                completion.invoke(result)
            }
        }
        else -> completion.invoke(result)
    }
}

/**
 * Owns the token state for one OAuth endpoint and stage. keychain defaults to a Keychain built
 * from context. expiredTokenHandler receives the expiry error and a callback that it must call
 * with new parameters, or null, before expiredTokenHandlerRetryTimeout runs out. clientID, when
 * given, is written to the keychain at construction.
 */
class AuthenticationManager(
    private val context: Context,
    val httpClient: HttpClient,
    val appInformation: AppInformation,
    val oAuthURL: Uri,
    val keychainTokenPrefix: String,
    val stageIdentifier: String,
    val defaultOAuthScope: String = "sc2:fal",
    internal val keychain: Keychain = Keychain(context),
    internal val expiredTokenHandler: (suspend (MBBAuthError?, (AuthenticationParameters?) -> Unit) -> Unit)?,
    clientID: String? = null
) {

    /**
     * One permit: taken at the start of each token or authorization-code task and released on
     * every terminal branch, often inside an HTTP callback. A second task therefore waits on the
     * executor thread until the first flow has fully finished.
     */
    private val authSemaphore = Semaphore(1)
    /**
     * One core and one max thread, so submitted tasks, including the init write, run one after
     * another in submission order.
     */
    private val authExecutor =
        PrintOnExceptionThreadPoolExecutor(1, 1, "MBBAuth")
    /**
     * Seconds that tokenExpired waits for expiredTokenHandler to answer; internal so it can be
     * changed.
     */
    internal var expiredTokenHandlerRetryTimeout = 30L

    /**
     * Guards cachedCredentials, cachedAccessTokens and every keychain read or write made through
     * this class.
     */
    private val cacheLockObject = Object()

    /**
     * This property serves as an in-memory cache and avoids reading every time from the keychain.
     * The client ID and the refresh token are stored together in the keychain.
     */
    internal var cachedCredentials: ClientCredentials? = null

    /**
     * This property serves as an in-memory cache and avoids reading every time from the keychain.
     */
    internal val cachedAccessTokens = mutableMapOf<String, AccessToken>()

    /**
     * The current storage key, e.g. prefix "auth" and stage "prod" give "auth.prod".
     */
    internal fun getKeychainTokenKey() = "$keychainTokenPrefix.$stageIdentifier"

    /**
     * The prefix alone was the earlier key; readCredentialsFromKeychain migrates data from it to
     * the stage key.
     */
    private fun getOldKeychainTokenKey() = "$keychainTokenPrefix"

    /**
     * Returns true if a refresh token is available in the keychain.
     */
    val isRefreshTokenAvailable: Boolean get() = synchronized(cacheLockObject) {
        // skipCache = true forces a real keychain read, so the answer reflects the keychain rather
        // than the in-memory copy.
        val clientCredentials = readCredentialsFromKeychain(skipCache = true)
        clientCredentials?.refreshToken != null
    }

    val clientID: String? get() = synchronized(cacheLockObject) {
        // Uses the cached credentials when present, so this may run without touching the keychain.
        val clientCredentials = readCredentialsFromKeychain(skipCache = false)
        clientCredentials?.clientID
    }

    val userID: String? get() = synchronized(cacheLockObject) {
        val clientCredentials = readCredentialsFromKeychain(skipCache = false)
        // The user ID is derived by ClientCredentials; null when no credentials are stored.
        clientCredentials?.let { it.userID }
    }

    /**
     * Clears all cached access tokens and deletes the stored credentials. On success
     * cachedCredentials also becomes null, and a keychain failure is returned wrapped as
     * MBBAuthError.Keychain.
     */
    fun resetKeychain(): MBBAuthError? {
        return synchronized(cacheLockObject) {
            cachedAccessTokens.clear()

            val error = writeCredentialsToKeychain(null)
            if (error != null) {
                MBBAuthError.Keychain(error)
            } else {
                null
            }
        }
    }

    /**
     * A preconfigured client ID is stored with no refresh token. This replaces whatever is stored
     * under the current key, and it is queued on authExecutor so it runs before any token task
     * submitted later.
     */
    init {
        clientID?.let { preConfiguredClientID ->
            authExecutor.submit {
                synchronized(cacheLockObject) {
                    val credentials = ClientCredentials(preConfiguredClientID, null)
                    writeCredentialsToKeychain(credentials)
                }
            }
        }
    }

    /**
     * Shutdown the authentication manager.
     */
    fun stop() {
        // After this, authExecutor.isShutdown is true, so accessToken and authorizationCode fail
        // at once with NoTokenAvailable.
        authExecutor.shutdownNow()
    }

    // region Access token

    /**
     * Loads an access token for the given scope.
     *
     * @param scope scope
     * @param resultHandler the handler called on operation completion.
     */
    fun accessToken(
        scope: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<AuthenticationToken, MBBAuthError>) -> Unit
    ) {
        // A null vin makes the cache key the bare scope and leaves the vin parameter out of the
        // token request.
        checkAuthentication(
            scope = scope,
            vin = null,
            resultHandler = resultHandler,
            completionHandler = completionHandler
        )
    }

    /**
     * Loads a vehicle access token for the given scope.
     *
     * @param vin vehicle identification number
     * @param scope scope
     * @param resultHandler the handler called on operation completion.
     */
    fun vehicleAccessToken(
        vin: String,
        scope: String,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<AuthenticationToken, MBBAuthError>) -> Unit
    ) {
        // The vin becomes part of the cache key and the request, and the returned token must carry
        // a valid JSON web token.
        checkAuthentication(
            scope = scope,
            vin = vin,
            resultHandler = resultHandler,
            completionHandler = completionHandler
        )
    }

    /**
     * Runs on authExecutor: it reads credentials, serves a cached token for scope or scope_vin if
     * still valid, and otherwise hands over to executeRequestAccessToken with the semaphore still
     * held. Every outcome reaches resultHandler as a Result, including shutdown and submit
     * failures.
     */
    internal fun checkAuthentication(
        scope: String,
        vin: String?,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AuthenticationToken, MBBAuthError>) -> Unit
    ) {
        // Checked before submitting, so a stopped manager answers with a Failure instead of
        // throwing.
        if (authExecutor.isShutdown) {
            val logTag = "mbbauth"
            Logger.w(logTag) { "checkAuthentication(): Already shutdown. -> Token can not be loaded." }
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(vin)
                .settingReason("Already shutdown.")
            val error: Result<AuthenticationToken, MBBAuthError> =
                Failure(MBBAuthError.NoTokenAvailable(context = errorContext))
            completionHandler.postWithCompletionHandler { resultHandler(error) }
            return
        }
        try {
            // submit can still throw if the executor shuts down between the check and this call;
            // the catch turns that into NoTokenAvailable.
            authExecutor.submit {
                // The permit is released only on a terminal branch: right here for the early
                // returns, or later in the executeRequestAccessToken callback.
                authSemaphore.acquireUninterruptibly()  // We will release the semaphore in any case below.

                // The credentials are copied out under the lock so the rest of the task works
                // without holding it.
                val clientCredentials = synchronized(cacheLockObject) {
                    readCredentialsFromKeychain(skipCache = false)
                }

                // Without a refresh token no access token can be requested
                if (clientCredentials?.refreshToken == null) {
                    // Released before posting, so the next queued flow is not blocked by the
                    // caller's handler.
                    authSemaphore.release()
                    val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(vin)
                        .settingReason("Client credentials or refresh token are null.")
                    val error: Result<AuthenticationToken, MBBAuthError> =
                        Failure(MBBAuthError.NoTokenAvailable(context = errorContext))
                    completionHandler.postWithCompletionHandler { resultHandler(error) }
                    return@submit
                }

                // Cache key only: scope "sc2:fal" with vin "WVW1" gives "sc2:fal_WVW1", while a
                // null or blank vin gives "sc2:fal". The request still sends scope and vin as
                // separate parameters.
                val finalScope = if (vin.isNullOrBlank()) {
                    scope
                } else {
                    "${scope}_$vin"
                }
                val accessToken: AccessToken? = synchronized(cacheLockObject) {
                    cachedAccessTokens[finalScope]
                }

                // if there is an access token but not yet expired => valid
                if (accessToken != null && accessToken.stillValid(TimeUnit.MINUTES.toSeconds(1))) {
                    authSemaphore.release()
                    val token = AuthenticationToken(accessToken, clientCredentials.clientID)
                    val result: Result<AuthenticationToken, MBBAuthError> = Success(token)

                    completionHandler.postWithCompletionHandler { resultHandler(result) }
                    return@submit
                }

                val logTag = "mbbauth"
                Logger.d(logTag) {
                    "checkAuthentication(): " +
                            "No access token (${accessToken == null}) or expired access token (${accessToken != null}) " +
                            "found for scope $scope and vin $vin. -> Request new access token."
                }

                // The semaphore is still held here; the callback chain in
                // executeRequestAccessToken releases it.
                executeRequestAccessToken(
                    firstRun = true,
                    clientCredentials = clientCredentials,
                    scope = scope,
                    vin = vin,
                    cacheKey = finalScope,
                    completionHandler = completionHandler,
                    resultHandler = resultHandler
                )
            }

        } catch (ex: Exception) {
            // Reached only if submit itself throws; nothing ran on the executor, so no permit was
            // taken.
            val logTag = "mbbauth"
            Logger.w(logTag, throwable = ex) {
                "checkAuthentication(): Failed to submit auth runnable. -> Token can not be loaded."
            }

            val errorContext = ContextualizedErrorContext
                .withUnderlyingError(ex)
                .settingMBBVehicleIdentifier(vin)
                .settingReason("Failed to submit auth runnable.")

            val result: Result<AuthenticationToken, MBBAuthError> =
                Failure(MBBAuthError.NoTokenAvailable(context = errorContext))

            completionHandler.postWithCompletionHandler { resultHandler(result) }
        }
    }

    /**
     * Requests a token with the refresh token and caches it via handleAccessTokenResult. On
     * TokenExpired it asks tokenExpired for new credentials once (firstRun = true), then recurses
     * with firstRun = false. Every branch releases authSemaphore exactly once before delivering
     * the result to the caller's completionHandler.
     */
    internal fun executeRequestAccessToken(
        firstRun: Boolean,
        clientCredentials: ClientCredentials,
        scope: String,
        vin: String?,
        cacheKey: String,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AuthenticationToken, MBBAuthError>) -> Unit
    ) {
        // Request new access tokens
        requestAccessToken(
            clientCredentials = clientCredentials,
            scope = scope,
            vin = vin,
            completionHandler = WorkerHandler,
            resultHandler = { accessTokenResult ->

                val authenticationTokenResult = handleAccessTokenResult(
                    clientID = clientCredentials.clientID,
                    vin = vin,
                    cacheKey = cacheKey,
                    accessTokenResult = accessTokenResult,
                )

                val error = authenticationTokenResult.errorOrNull

                // launch the RequestParameters-handler if the access token expired
                if (error is MBBAuthError.TokenExpired) {
                    // Drops every cached access token and the stored refresh token, keeping the
                    // client ID, before any retry.
                    discardToken()

                    // we already tried requesting the access token via expiredTokenHandler
                    if (!firstRun) {
                        // Second expiry in a row: the TokenExpired failure is returned as is.
                        authSemaphore.release()
                        invokeOrPostResultOnWorkerHandler(
                            authenticationTokenResult,
                            completionHandler,
                            resultHandler
                        )
                    } else {
                        // Blocks this thread until expiredTokenHandler answers or times out and
                        // the re-authentication finishes; null means no new credentials came back.
                        val newClientCredentials = tokenExpired(error, clientCredentials.clientID)
                        if (newClientCredentials != null) {
                            // Re-authentication succeeded but left no refresh token in the
                            // keychain, e.g. the token response carried none after discardToken
                            // cleared it.
                            if (newClientCredentials.refreshToken == null) {
                                authSemaphore.release()
                                invokeOrPostFailureOnWorkerHandler(
                                    MBBAuthError.NoTokenAvailable(
                                        context = ContextualizedErrorContext
                                            .withMBBVehicleIdentifier(vin)
                                            .settingReason("No refresh token is available.")
                                    ),
                                    completionHandler,
                                    resultHandler
                                )
                                return@requestAccessToken
                            }
                            // Looks up the cache again because a token for cacheKey may have been
                            // stored while this thread waited in tokenExpired.
                            val accessToken = synchronized(cacheLockObject) {
                                cachedAccessTokens[cacheKey]
                            }
                            // Same one-minute margin as in checkAuthentication.
                            if (accessToken != null && accessToken.stillValid(TimeUnit.MINUTES.toSeconds(1))) {
                                authSemaphore.release()
                                val authenticationToken =
                                    AuthenticationToken(accessToken, newClientCredentials.clientID)
                                invokeOrPostSuccessOnWorkerHandler(
                                    authenticationToken,
                                    completionHandler,
                                    resultHandler
                                )
                            } else {
                                // Second and last attempt; firstRun = false stops any further
                                // expiredTokenHandler round.
                                executeRequestAccessToken(
                                    firstRun = false,
                                    clientCredentials = newClientCredentials,
                                    scope = scope,
                                    vin = vin,
                                    cacheKey = cacheKey,
                                    completionHandler = completionHandler,
                                    resultHandler = resultHandler
                                )
                            }
                        } else {
                            // No handler, a null or late answer, or a failed re-authentication:
                            // the original TokenExpired failure goes back to the caller.
                            authSemaphore.release()
                            invokeOrPostResultOnWorkerHandler(
                                authenticationTokenResult,
                                completionHandler,
                                resultHandler
                            )
                        }
                    }
                } else {
                    // Success, or any failure other than TokenExpired, ends the flow here.
                    authSemaphore.release()
                    invokeOrPostResultOnWorkerHandler(
                        authenticationTokenResult,
                        completionHandler,
                        resultHandler
                    )
                }
            }
        )
    }

    /**
     * Loads an authorization code for the given parameters.
     *
     * @param parameters authorization code parameters
     * @param resultHandler the handler called on operation completion.
     */
    fun authorizationCode(
        parameters: AuthorizationCodeParameters,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AuthorizationCode, MBBAuthError>) -> Unit
    ) {
        // Same shutdown, submit and credential guards as checkAuthentication, but for an
        // AuthorizationCode result.
        if (authExecutor.isShutdown) {
            val logTag = "mbbauth"
            Logger.w(logTag) { "loadAuthorizationCode(): Already shutdown. -> Authorization code can not be loaded." }
            val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(parameters.vin)
                .settingReason("Already shutdown.")
            val error: Result<AuthorizationCode, MBBAuthError> =
                Failure(MBBAuthError.NoTokenAvailable(context = errorContext))
            completionHandler.postWithCompletionHandler { resultHandler(error) }
            return
        }
        try {
            // Runs on authExecutor behind the same permit as access-token flows, so the two kinds
            // of request never overlap.
            authExecutor.submit {
                authSemaphore.acquireUninterruptibly()  // We will release the semaphore in any case below.

                val clientCredentials = synchronized(cacheLockObject) {
                    readCredentialsFromKeychain(skipCache = false)
                }

                // Without a refresh token no authorization code can be requested
                if (clientCredentials?.refreshToken == null) {
                    // Released before posting so the next queued flow can proceed.
                    authSemaphore.release()
                    val errorContext = ContextualizedErrorContext.withMBBVehicleIdentifier(parameters.vin)
                        .settingReason("Client credentials or refresh token are null.")
                    val error: Result<AuthorizationCode, MBBAuthError> =
                        Failure(MBBAuthError.NoTokenAvailable(context = errorContext))
                    completionHandler.postWithCompletionHandler { resultHandler(error) }
                } else {
                    // The permit stays held until performRequestAuthorizationCode reaches a
                    // terminal branch.
                    performRequestAuthorizationCode(clientCredentials, parameters, completionHandler, resultHandler)
                }
            }

        } catch (throwable: Exception) {
            val logTag = "mbbauth"
            Logger.w(logTag, throwable = throwable) {
                "loadAuthorizationCode(): Failed to submit auth runnable. -> Authorization code can not be loaded."
            }

            val errorContext = ContextualizedErrorContext
                .withUnderlyingError(throwable)
                .settingMBBVehicleIdentifier(parameters.vin)
                .settingReason("Failed to submit auth runnable.")

            val result: Result<AuthorizationCode, MBBAuthError> =
                Failure(
                    MBBAuthError.NoTokenAvailable(
                        context = errorContext
                    )
                )

            completionHandler.postWithCompletionHandler { resultHandler(result) }
        }
    }

    /**
     * On TokenExpired it discards the token, asks tokenExpired for new credentials and calls
     * itself with them, keeping the permit held. If those credentials lack a refresh token,
     * requestAuthorizationCode fails with NoTokenAvailable, and that failure ends the loop.
     * Success, other failures and a null from tokenExpired release the permit and deliver the
     * result.
     */
    private fun performRequestAuthorizationCode(
        clientCredentials: ClientCredentials,
        parameters: AuthorizationCodeParameters,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AuthorizationCode, MBBAuthError>) -> Unit
    ) {
        requestAuthorizationCode(
            clientCredentials = clientCredentials,
            parameters = parameters,
            completionHandler = WorkerHandler,
            resultHandler = { authorizationCodeResult ->

                when (authorizationCodeResult) {
                    is Success -> {
                        authSemaphore.release()
                        invokeOrPostSuccessOnWorkerHandler(
                            authorizationCodeResult.result,
                            completionHandler,
                            resultHandler
                        )
                    }

                    is Failure -> {
                        if (authorizationCodeResult.error is MBBAuthError.TokenExpired) {
                            // Clears cached access tokens and the stored refresh token before
                            // asking for new parameters.
                            discardToken()

                            val newClientCredentials = tokenExpired(authorizationCodeResult.error, clientCredentials.clientID)
                            if (newClientCredentials != null) {
                                performRequestAuthorizationCode(
                                    clientCredentials = newClientCredentials,
                                    parameters = parameters,
                                    completionHandler = completionHandler,
                                    resultHandler = resultHandler
                                )
                            } else {
                                // No new credentials: the original TokenExpired failure is
                                // returned.
                                authSemaphore.release()
                                invokeOrPostResultOnWorkerHandler(
                                    authorizationCodeResult,
                                    completionHandler,
                                    resultHandler
                                )
                            }
                        } else {
                            // Any non-expiry failure, such as an HTTP error, is passed through
                            // unchanged.
                            authSemaphore.release()
                            invokeOrPostResultOnWorkerHandler(
                                authorizationCodeResult,
                                completionHandler,
                                resultHandler
                            )
                        }
                    }
                }
            }
        )
    }

    // endregion Access token

    /**
     * Performs and authentication with the given request parameters.
     *
     * @param parameters the authentication parameters.
     * @param clientName The name the clients gives itself.
     * @param completionHandler the completion handler
     * @param completion the completion called on operation completion.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun authenticate(
        parameters: AuthenticationParameters,
        clientName: String,
        completionHandler: CompletionHandler?,
        completion: (MBBAuthError?) -> Unit
    ) {
        // Gets a client ID, either the stored one or a newly registered one, then exchanges
        // parameters for tokens. The internal authenticate stores any refresh token in the
        // keychain; the access token is cached here under parameters.scope with no vin suffix.
        // This path uses neither authExecutor nor authSemaphore, and completion receives null on
        // success or the first error.
        registerMobileClient(
            name = clientName,
            resultHandler = { resultClientID ->
                when (resultClientID) {
                    is Success -> {
                        val clientID = resultClientID.result
                        authenticate(
                            clientID = clientID,
                            parameters = parameters.parameters,
                            completionHandler = WorkerHandler,
                            resultHandler = { resultAccessToken ->
                                if (resultAccessToken is Success) {
                                    synchronized(cacheLockObject) {
                                        // Cached under the plain scope, so a later accessToken
                                        // call for the same scope and no vin can be served from
                                        // memory.
                                        cachedAccessTokens[parameters.scope] = resultAccessToken.result
                                    }
                                    invokeOrPostCompletedOnWorkerHandler(null, completionHandler, completion)
                                } else if (resultAccessToken is Failure) {
                                    invokeOrPostCompletedOnWorkerHandler(resultAccessToken.error, completionHandler, completion)
                                }
                            }
                        )
                    }

                    is Failure -> {
                        // Client registration failed, so no token request is made.
                        invokeOrPostCompletedOnWorkerHandler(resultClientID.error, completionHandler, completion)
                    }
                }
            }
        )
    }

    /**
     * Revokes the current token on the server.
     *
     * @param completionHandler the completion handler called on operation completion.
     * @param completion the completion handler
     */
    fun revokeToken(completionHandler: CompletionHandler?, completion: (MBBAuthError?) -> Unit) {
        // Read under the lock on the caller's thread, because revoking does not go through
        // authExecutor.
        val clientCredentials = synchronized(cacheLockObject) {
            readCredentialsFromKeychain(skipCache = false)
        }

        val refreshToken = clientCredentials?.refreshToken

        // Without a stored refresh token there is nothing to revoke; the caller gets
        // NoTokenAvailable.
        if (clientCredentials == null || refreshToken == null) {
            val errorContext = ContextualizedErrorContext
                .withReason("Client credentials or refresh token are null.")

            val errorToReturn = MBBAuthError.NoTokenAvailable(context = errorContext)
            completionHandler.postWithCompletionHandler { completion(errorToReturn) }
            return
        }

        // Local state is cleared before the server call, so the token is gone locally even if
        // revocation fails.
        val discardTokenError = discardToken()

        val request = RevokeTokenRequest(
            authenticationManager = this,
            clientID = clientCredentials.clientID,
            refreshToken = refreshToken
        )

        // A local keychain error takes precedence over the request error; completion receives null
        // only when both succeeded.
        performAuthRequest(
            authRequest = request,
            resultHandler = { requestError ->
                invokeOrPostCompletedOnWorkerHandler(
                    discardTokenError ?: requestError.errorOrNull,
                    completionHandler,
                    completion
                )
            }
        )
    }

    /**
     * Removes the refresh token from the keychain and clears the cached access tokens (for all scopes).
     */
    @Suppress("WeakerAccess")
    fun discardToken(): MBBAuthError? {
        // Under the lock, all cached access tokens are cleared and the credentials are rewritten
        // with a null refresh token. The client ID is kept so later authentication can reuse it;
        // with no stored credentials nothing is written and null is returned.
        synchronized(cacheLockObject) {
            cachedAccessTokens.clear()

            // skipCache = true so the client ID comes from the keychain, not from a possibly stale
            // in-memory copy.
            val clientCredentials = readCredentialsFromKeychain(skipCache = true)
            if (clientCredentials != null) {
                val newClientCredentials = ClientCredentials(clientCredentials.clientID, null)
                return writeCredentialsToKeychain(newClientCredentials)?.let { MBBAuthError.Keychain(it) }
            }
            return null
        }
    }

    /**
     * Builds a refresh_token grant, e.g. token T, scope "sc2:fal", vin "WVW1" gives
     * grant_type=refresh_token, token=T, scope=sc2:fal and vin=WVW1. It passes that grant to the
     * internal authenticate, which stores any new refresh token. With no refresh token it fails
     * with NoTokenAvailable instead of sending a request.
     */
    private fun requestAccessToken(
        clientCredentials: ClientCredentials,
        scope: String,
        vin: String?,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AccessToken, MBBAuthError>) -> Unit
    ) {
        val token = clientCredentials.refreshToken
        if (token != null) {
            val parameters = mutableMapOf(
                "grant_type" to "refresh_token",
                "token" to token,
                "scope" to scope
            )
            // A blank vin is treated like null, so the vin parameter is left out.
            val finalVin = if (vin.isNullOrBlank()) null else vin
            if (finalVin != null) {
                parameters["vin"] = finalVin
            }
            authenticate(
                clientID = clientCredentials.clientID,
                parameters = parameters.toMap(),
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        } else {
            invokeOrPostFailureOnWorkerHandler(
                error = MBBAuthError.NoTokenAvailable(
                    context = ContextualizedErrorContext
                        .withMBBVehicleIdentifier(vin)
                        .settingReason("No refresh token is available.")
                ),
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        }
    }

    /**
     * Sends an AuthorizationCodeRequest built from parameters.parameters(token). When there is no
     * refresh token it fails with NoTokenAvailable, naming the vin only for the Vehicle variant.
     */
    private fun requestAuthorizationCode(
        clientCredentials: ClientCredentials,
        parameters: AuthorizationCodeParameters,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AuthorizationCode, MBBAuthError>) -> Unit
    ) {
        val token = clientCredentials.refreshToken
        if (token != null) {
            val clientId = clientCredentials.clientID
            val request = AuthorizationCodeRequest(
                authenticationManager = this,
                clientID = clientId,
                parameters = parameters.parameters(token)
            )
            performRequest(
                request = request,
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        } else {
            invokeOrPostFailureOnWorkerHandler(
                error = MBBAuthError.NoTokenAvailable(
                    context = ContextualizedErrorContext
                        .withMBBVehicleIdentifier((parameters as? AuthorizationCodeParameters.Vehicle)?.vin)
                        .settingReason("No refresh token is available.")
                ),
                completionHandler = completionHandler,
                resultHandler = resultHandler
            )
        }
    }

    /**
     * Requests a client token with the given parameters.
     *
     * @param clientID the client id
     * @param parameters the parameters
     * @param completionHandler the completion handler called after the operation completed.
     * @param resultHandler result handler
     */
    internal fun authenticate(
        clientID: String,
        parameters: Map<String, String>,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<AccessToken, MBBAuthError>) -> Unit
    ) {
        // Sends a ClientTokenRequest for clientID. On success, a refresh token in the response
        // replaces the stored credentials before the access token is delivered. A keychain write
        // failure turns the whole call into a Keychain failure, even though the server issued a
        // token. The access token itself is not cached here; callers do that.
        val request = ClientTokenRequest(
            authenticationManager = this,
            clientID = clientID,
            parameters = parameters
        )

        performAuthRequest(
            authRequest = request,
            resultHandler = { requestResult ->
                when (requestResult) {
                    is Success -> {
                        val clientToken = requestResult.result
                        // A response without a refresh token leaves the stored credentials
                        // untouched.
                        clientToken.refreshToken?.let {

                            val newClientCredentials = ClientCredentials(
                                clientID = clientID,
                                refreshToken = it
                            )

                            val writeError = synchronized(cacheLockObject) {
                                writeCredentialsToKeychain(newClientCredentials)
                            }
                            if (writeError != null) {
                                val logTag = "mbbauth"
                                Logger.e(logTag) { "authenticate(): Unable to store client credentials to keychain : $writeError" }
                                invokeOrPostFailureOnWorkerHandler(
                                    MBBAuthError.Keychain(writeError),
                                    completionHandler,
                                    resultHandler
                                )
                                return@performAuthRequest
                            }
                        }

                        invokeOrPostSuccessOnWorkerHandler(
                            clientToken.accessToken,
                            completionHandler,
                            resultHandler
                        )
                    }

                    is Failure -> {
                        // convert changes only the success type of the Failure; the error is
                        // passed on as is.
                        invokeOrPostResultOnWorkerHandler(
                            requestResult.convert(),
                            completionHandler,
                            resultHandler
                        )
                    }
                }
            }
        )
    }

    /**
     * Turns an AccessToken result into an AuthenticationToken result and caches successes under
     * cacheKey. For a non-blank vin, the token must carry a JSON web token that passes
     * isValidToken, or InvalidTokenFormat is returned and nothing is cached.
     */
    private fun handleAccessTokenResult(
        clientID: String,
        vin: String?,
        cacheKey: String,
        accessTokenResult: Result<AccessToken, MBBAuthError>
    ): Result<AuthenticationToken, MBBAuthError> {

        return if (accessTokenResult is Success) {
            val accessToken = accessTokenResult.result

            if (!vin.isNullOrBlank()) {
                val jsonWebToken = accessToken.jsonWebToken
                if (jsonWebToken == null || !jsonWebToken.isValidToken()) {
                    val logTag = "mbbauth"
                    Logger.w(logTag) { "requestAccessToken(): " +
                            "Access token is not a valid VIN token." }

                    val error = MBBAuthError.InvalidTokenFormat(
                        context = ContextualizedErrorContext
                            .withMBBVehicleIdentifier(vin)
                            .settingReason("Not a valid VIN token.")
                    )
                    // Returned before caching, so an invalid VIN token never reaches
                    // cachedAccessTokens.
                    return Failure(error)
                }
            }

            val authenticationToken: AuthenticationToken =
                synchronized(cacheLockObject) {
                    cachedAccessTokens[cacheKey] = accessToken
                    AuthenticationToken(accessToken, clientID)
                }

            Success(authenticationToken)
        } else {
            // Failures keep their MBBAuthError; only the success type changes.
            return (accessTokenResult as Failure).convert()
        }
    }

    /**
     * Blocks the calling thread, which is authExecutor or an HTTP callback thread, while
     * expiredTokenHandler runs in a WorkerScope coroutine. It waits up to
     * expiredTokenHandlerRetryTimeout seconds for the handler's callback. With non-null parameters
     * it runs the internal authenticate and waits again for it to finish, returning the re-read
     * credentials on success. A missing handler, null parameters, a timeout or a failed
     * re-authentication all give null.
     */
    private fun tokenExpired(expiredTokenError: MBBAuthError, clientID: String): ClientCredentials? {
        if (expiredTokenHandler == null) return null

        // Starts with zero permits; each release comes from a callback, once from retryHandler and
        // once from the authenticate result handler.
        val semaphore = Semaphore(0)

        var parametersToUse: AuthenticationParameters? = null
        val retryHandler: (AuthenticationParameters?) -> Unit = { authenticationParameters ->
            parametersToUse = authenticationParameters
            semaphore.release()
        }

        WorkerScope.launch {
            expiredTokenHandler.invoke(expiredTokenError, retryHandler)
        }

        val succeeded =
            semaphore.tryAcquire(expiredTokenHandlerRetryTimeout, TimeUnit.SECONDS)
        // On timeout any parameters are ignored, even if the handler set them late.
        if (!succeeded) parametersToUse = null

        var clientCredentials: ClientCredentials? = null

        // Parameters supplied, so the new grant is exchanged with the existing clientID.
        parametersToUse?.parameters?.let { parameters ->
            authenticate(
                clientID = clientID,
                parameters = parameters,
                completionHandler = WorkerHandler,
                resultHandler = { result ->
                    when (result) {
                        is Success -> {
                            val logTag = "mbbauth"
                            Logger.d(logTag) { "tokenExpired(): Authenticate with new RequestParameters Success" }
                            // authenticate has just written the new credentials through
                            // writeCredentialsToKeychain, which also updated the cache, so the
                            // cached read sees them.
                            clientCredentials = synchronized(cacheLockObject) {
                                readCredentialsFromKeychain(skipCache = false)
                            }
                        }

                        is Failure -> {
                            val logTag = "mbbauth"
                            Logger.w(logTag) { "tokenExpired(): Authenticate with new RequestParameters failed: ${result.error}" }
                        }
                    }
                    semaphore.release()
                }
            )

            // Wait until the authentication above has completed
            semaphore.acquireUninterruptibly()
        }

        // Non-null only when the re-authentication succeeded; it may still lack a refresh token.
        return clientCredentials
    }

    /**
     * Returns the stored client ID when there is one; only otherwise is a ClientIdRequest sent to
     * register a new client under name.
     */
    private fun registerMobileClient(
        name: String,
        resultHandler: (Result<String, MBBAuthError>) -> Unit
    ) {
        // The clientID property reads from the keychain or cache; the constructor parameter of the
        // same name is not stored.
        val clientID = this.clientID
        if (clientID != null) {
            resultHandler(Success(clientID))
            return
        }
        performAuthRequest(
            authRequest = ClientIdRequest(authenticationManager = this, clientName = name),
            resultHandler = resultHandler
        )
    }

    /**
     * Every caller in this class holds cacheLockObject. It returns the cached credentials unless
     * they are null or skipCache is set. Otherwise it reads the stage key and, if nothing is
     * stored there, migrates credentials from the old key by writing to the new key and deleting
     * the old one. The outcome, including null after a read failure, becomes the new cache value.
     */
    internal fun readCredentialsFromKeychain(skipCache: Boolean): ClientCredentials? {
        if (cachedCredentials == null || skipCache) {
            var credentials: ClientCredentials? = null
            val loadResult =
                keychain.retrieve(getKeychainTokenKey(), instantiate = ClientCredentials.jsonElementInstantiator)

            when (loadResult) {
                is Success -> {
                    credentials = loadResult.result
                    if (credentials == null) {
                        // A failed contains check is treated like a missing old entry, so no
                        // migration is tried.
                        val containsResult = keychain.contains(getOldKeychainTokenKey())
                        if (containsResult is Success && containsResult.result) {
                            // Migrate the credentials stored under the old key to the stage specific key
                            val oldLoadResult = keychain.retrieve(
                                getOldKeychainTokenKey(),
                                instantiate = ClientCredentials.jsonElementInstantiator
                            )
                            when (oldLoadResult) {
                                is Success -> {
                                    credentials = oldLoadResult.result
                                    val writeResult =
                                        credentials?.writeToKeychain(keychain, getKeychainTokenKey())
                                    // writeResult is null only when the old key held no
                                    // credentials; then there is nothing to migrate or delete.
                                    if (writeResult != null) {
                                        if (writeResult is Failure) {
                                            Logger.e("mbbauth") { "readCredentialsFromKeychain(): Failed to migrate ClientCredentials to new keychainTokenKey: ${writeResult.error}" }
                                            // The migration write failed, so null is returned and
                                            // the cache is left as it was; the old entry stays in
                                            // place for a later try.
                                            return null
                                        }
                                        val deleteResult = ClientCredentials.deleteFromKeychain(
                                            keychain = keychain,
                                            keychainKey = getOldKeychainTokenKey()
                                        )
                                        // A failed delete is only logged, because the credentials
                                        // are already readable under the new key.
                                        if (deleteResult is Failure) {
                                            Logger.w("mbbauth") { "readCredentialsFromKeychain(): Failed to delete migrated ClientCredentials: ${deleteResult.error}" }
                                        }
                                    }
                                }

                                is Failure -> {
                                    Logger.e("mbbauth") { "readCredentialsFromKeychain(): " +
                                            "Failure while reading ClientCredentials from keychain with oldKeychainTokenKey: ${oldLoadResult.error}" }
                                    credentials = null
                                }
                            }
                        }
                    }
                }

                is Failure -> {
                    val logTag = "mbbauth"
                    Logger.e(logTag) { "readCredentialsFromKeychain(): Failure while reading ClientCredentials from keychain: ${loadResult.error}" }
                }
            }
            // A null here, after a read failure or with nothing stored, means the next cached read
            // goes to the keychain again.
            cachedCredentials = credentials
        }

        return cachedCredentials
    }

    /**
     * Writes ClientCredentials to keychain or removes them from keychain if credentials is null.
     *
     * @param credentials The credentials to write to keychain. If null, the credentials will be removed from keychain.
     * @return null if successful. Error if any has occurred.
     */
    private fun writeCredentialsToKeychain(credentials: ClientCredentials?): Keychain.Error? {
        // The elvis applies to the whole if-expression, so the entry is deleted when credentials
        // is null, and also when writeToKeychain returns null.
        val keyValueOperationResult: Result<*, *> = if (credentials == null) {
            null
        } else {
            credentials.writeToKeychain(keychain, getKeychainTokenKey())
        } ?: ClientCredentials.deleteFromKeychain(keychain, getKeychainTokenKey())

        // The cache is updated only when the keychain operation did not fail, so memory and
        // keychain stay in step.
        return if (keyValueOperationResult is Failure) {
            keyValueOperationResult.error as Keychain.Error
        } else {
            cachedCredentials = credentials
            null
        }
    }

    /**
     * Auth requests use the same path as other requests, with results handled on WorkerHandler
     * before the callers post them on.
     */
    private fun <ResultType> performAuthRequest(
        authRequest: AuthenticationRequest<ResultType>,
        resultHandler: (Result<ResultType, MBBAuthError>) -> Unit,
    ) {
        performScheduledRequest(
            request = authRequest,
            resultHandler = resultHandler
        )
    }

    private fun <ResultType, E: MBBAuthError> performScheduledRequest(
        request: Request<ResultType, *, E>,
        resultHandler: (Result<ResultType, E>) -> Unit,
    ) {
        // WorkerHandler is fixed here, so result handlers run without an extra post; callers then
        // pick the final handler through the invokeOrPost helpers.
        performRequest(request, WorkerHandler, resultHandler)
    }

    private fun <ResultType, E: MBBAuthError> performRequest(
        request: Request<ResultType, *, E>,
        completionHandler: CompletionHandler?,
        resultHandler: (Result<ResultType, E>) -> Unit
    ) {
        // The shared httpClient does the transport and error mapping, using the request's own
        // error hooks.
        httpClient.performRequest(
            request = request ,
            completionHandler = completionHandler,
            resultHandler = resultHandler
        )
    }

}
