/*
 * Runs typed HTTP requests through a RequestManager and turns each outcome into a typed success or
 * a ConnectorError, which it passes to the caller's result handler. Requests enter through
 * executeRequest, which uses a fresh thread, or through performRequest, which posts onto
 * WorkerHandler inside a tracing span. Both resolve authorization and then meet in
 * performAuthorizedRequest, which sends the request, validates and logs the response, and maps it
 * to a result. Every failure path funnels into completeWithError, which builds the request's
 * ConnectorError, tells the deprecated observers and errorFlow, and hands a Failure to the
 * handler. Work posted by performRequest is tracked in RunnableFailedObserver.callbackMap so that
 * a crashing runnable still completes its request, and the entry is dropped when the request
 * finishes.
 */
package technology.cariad.cat.httpclient

import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import technology.cariad.cat.httpclient.requestmanager.RequestManager
import technology.cariad.cat.logger.L
import technology.cariad.cat.observing.Observers
import technology.cariad.cat.telemetry.ParentSpanSpec
import technology.cariad.cat.telemetry.RelatedSpans
import technology.cariad.cat.telemetry.TelemetryFeature
import technology.cariad.cat.telemetry.inSpan
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.mergingOtherContext
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.extensions.d
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The RequestManager does the transport, caching, cookies and shutdown; this class adds
 * authorization, tracing, validation, logging and error mapping around it.
 */
class HttpClient(private val requestManager: RequestManager) {
    /**
     * Atomic so that a stop on one thread is seen by the request entry points on others; it is
     * only ever set to true, so a stopped client cannot be restarted.
     */
    private val _stopped = AtomicBoolean(false)

    @Deprecated("Observer is deprecated. Use errorFlow instead.")
    val errorObservers = Observers<(error: ConnectorError) -> Unit>()

    // Use unlimited error capacity to avoid dropping events.
    private val errorChannel = Channel<ConnectorError>(Channel.UNLIMITED)

    // Hot Flow for error notifications.
    val errorFlow: Flow<ConnectorError> = errorChannel.receiveAsFlow()

    /**
     * Registered with WorkerHandler in init and removed in stop; it holds the pending requests
     * that performRequest has posted.
     */
    internal val runnableFailedObserver = RunnableFailedObserver()
    val isCachingEnabled: Boolean get() = requestManager.isCachingEnabled
    val areCookiesEnabled: Boolean get() = requestManager.areCookiesEnabled
    val stopped: Boolean get() = _stopped.get()

    /**
     * Response MIME types whose bodies are left out of debug logs; read and written only through
     * mimeTypesExcludedFromLogging, under the lock below.
     */
    private var _mimeTypesExcludedFromLogging = setOf(
        ContentType.APPLICATION_OCTET_STREAM,
        ContentType.APPLICATION_PDF,
        ContentType.IMAGE_PNG,
        ContentType.IMAGE_GIF,
        ContentType.IMAGE_JPEG
    )
    private val mimeTypesExcludedFromLoggingLock = ReentrantLock()
    /**
     * Both accessors copy the set under the lock, so a caller never shares the stored set and
     * never sees an assignment half-done.
     */
    var mimeTypesExcludedFromLogging: Set<ContentType>
        get() = mimeTypesExcludedFromLoggingLock.withLock {
            _mimeTypesExcludedFromLogging.toSet()
        }
        set(value) {
            mimeTypesExcludedFromLoggingLock.withLock {
                _mimeTypesExcludedFromLogging = value.toSet()
            }
        }

    /**
     * Registration happens per instance, so every constructed client stays attached to the shared
     * WorkerHandler until stop removes its observer.
     */
    init {
        WorkerHandler.addRunnableFailedObserver(runnableFailedObserver)
    }

    /**
     * Used only by performRequest; executeRequest sends its requests without opening a span.
     */
    private val tracer = TelemetryFeature.getTracer(
        instrumentationScopeName = "http-client"
    )

    /**
     * Runs the request on a new dedicated thread and does not post it to WorkerHandler, so its
     * work is not tracked in callbackMap and no tracing span is opened. The result is always
     * posted through completionHandler rather than invoked in place; the default posts it onto
     * WorkerHandler.
     */
    fun <ResultType, E, C: ConnectorError> executeRequest(
        request: Request<ResultType, E, C>,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<ResultType, C>) -> Unit
    ) {
        // A stopped client answers without starting a thread; the error is still posted, so the
        // handler runs asynchronously just as it does on the normal path.
        if (stopped) {
            completeWithError(
                error = null,
                httpError = HttpError.Execution(
                    context = request.errorContext.settingReason(
                        reason = "Client has been stopped."
                    )
                ),
                httpResponse = null,
                httpRequest = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = false,
                resultHandler = resultHandler
            )
            return
        }

        // Created with start = false so that the uncaught-exception handler below is attached
        // before any code runs on the thread.
        val thread = thread(start = false) {
            if (request is Authorized) {
                try {
                    // The provider reports through a callback, so the rest of the exchange
                    // continues on whichever thread the provider calls back on, which need not be
                    // this one.
                    request.authorizationProvider.authorization { result ->
                        when (result) {
                            is AuthorizationProviderResult.Authorized -> {
                                performAuthorizedRequest(request = request, authorization = result.authorization, spanContext = null, completionHandler = completionHandler, invokeInsteadOfPost = false, resultHandler = resultHandler)
                            }
                            is AuthorizationProviderResult.Error -> {
                                completeWithError(
                                    error = result.error,
                                    httpError = HttpError.Authorization(
                                        context = request.errorContext.settingUnderlyingError(
                                            error = result.error
                                        )
                                    ),
                                    httpResponse = null,
                                    httpRequest = null,
                                    request = request,
                                    completionHandler = completionHandler,
                                    invokeInsteadOfPost = false,
                                    resultHandler = resultHandler
                                )
                            }
                        }
                    }
                }
                catch (exception: Exception) {
                    // Covers exceptions thrown synchronously by the provider call itself; they are
                    // mapped to an authorization error, not an execution error.
                    completeWithError(
                        error = exception,
                        httpError = HttpError.Authorization(
                            context = request.errorContext.settingUnderlyingError(
                                throwable = exception
                            )
                        ),
                        httpResponse = null,
                        httpRequest = null,
                        request = request,
                        completionHandler = completionHandler,
                        invokeInsteadOfPost = false,
                        resultHandler = resultHandler
                    )
                }
            } else {
                // Requests that do not implement Authorized go out directly with
                // Authorization.None.
                performAuthorizedRequest(
                    request = request,
                    authorization = Authorization.None,
                    spanContext = null,
                    completionHandler = completionHandler,
                    invokeInsteadOfPost = false,
                    resultHandler = resultHandler
                )
            }
        }
        // Catches anything that escapes the thread body, such as an Error that the Exception
        // handlers above let through, and turns it into an execution error so the handler is still
        // called.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            val httpError = HttpError.Execution(
                context = request.errorContext.settingUnderlyingError(
                    throwable = e
                )
            )
            completeWithError(
                error = e,
                httpError = httpError,
                httpResponse = null,
                httpRequest = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = false,
                resultHandler = resultHandler
            )
        }
        thread.start()
    }

    /**
     * Follows the same flow as executeRequest, but runs as a Runnable on WorkerHandler inside a
     * child span of the caller's current span. When completionHandler is WorkerHandler, the result
     * handler is invoked directly instead of being posted again. Any other handler, or null, gets
     * the result posted through postWithCompletionHandler.
     */
    fun <ResultType, E, C : ConnectorError> performRequest(
        request: Request<ResultType, E, C>,
        completionHandler: CompletionHandler? = WorkerHandler,
        resultHandler: (Result<ResultType, C>) -> Unit
    ) {
        // Captured on the calling thread before posting, because Span.current() inside the
        // runnable would read the worker thread's context instead.
        val span = Span.current()

        val runnable = Runnable {
            val spans = RelatedSpans.build {
                parent = ParentSpanSpec.Explicit(span)
            }
            // The span name joins the class name with the request's identifier. Its context is
            // passed down so that performAuthorizedRequest can add it to the outgoing request as a
            // telemetry header. The lambda parameter shadows the captured parent span.
            tracer.inSpan("HttpClient::${request.uniqueRequestIdentifier}", spans) { span ->
                val spanContext = span.spanContext

                if (request is Authorized) {
                    try {
                        request.authorizationProvider.authorization { result ->
                            when (result) {
                                is AuthorizationProviderResult.Authorized -> {
                                    // invokeInsteadOfPost compares against WorkerHandler by
                                    // equality, so only that handler gets in-place delivery; null
                                    // and every other handler are posted.
                                    performAuthorizedRequest(request = request, authorization = result.authorization, spanContext = spanContext, completionHandler = completionHandler, invokeInsteadOfPost = completionHandler == WorkerHandler, resultHandler = resultHandler)
                                }
                                is AuthorizationProviderResult.Error -> {
                                    completeWithError(
                                        error = result.error,
                                        httpError = HttpError.Authorization(
                                            context = request.errorContext.settingUnderlyingError(
                                                error = result.error
                                            )
                                        ),
                                        httpResponse = null,
                                        httpRequest = null,
                                        request = request,
                                        completionHandler = completionHandler,
                                        invokeInsteadOfPost = completionHandler == WorkerHandler,
                                        resultHandler = resultHandler
                                    )
                                }
                            }
                        }
                    }
                    catch (exception: Exception) {
                        completeWithError(
                            error = exception,
                            httpError = HttpError.Authorization(
                                context = request.errorContext.settingUnderlyingError(
                                    throwable = exception
                                )
                            ),
                            httpResponse = null,
                            httpRequest = null,
                            request = request,
                            completionHandler = completionHandler,
                            invokeInsteadOfPost = completionHandler == WorkerHandler,
                            resultHandler = resultHandler
                        )
                    }
                } else {
                    performAuthorizedRequest(
                        request = request,
                        authorization = Authorization.None,
                        spanContext = spanContext,
                        completionHandler = completionHandler,
                        invokeInsteadOfPost = completionHandler == WorkerHandler,
                        resultHandler = resultHandler
                    )
                }
            }
        }

        // The runnable is built before this check but is registered and posted only while the
        // client is running; otherwise it is dropped and the caller gets an execution error.
        if (stopped) {
            completeWithError(
                error = null,
                httpError = HttpError.Execution(
                    context = request.errorContext.settingReason(
                        reason = "Client has been stopped."
                    )
                ),
                httpResponse = null,
                httpRequest = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = false,
                resultHandler = resultHandler
            )
        }
        else {
            // Registered before posting, so that if WorkerHandler reports this runnable as failed,
            // RunnableFailedObserver can find the request and complete it with an execution error.
            // Both success and error completion remove the entry again, matching by request
            // identity.
            runnableFailedObserver.callbackMap[runnable] = PerformedRequest(
                request = request,
                completionHandler = completionHandler,
                resultHandler = resultHandler,
            )

            WorkerHandler.post(runnable)
        }
    }

    fun clearCache() = requestManager.clearCache()
    /**
     * The flag is set first so that requests checking it during the remaining steps are rejected
     * instead of being handed to a RequestManager that is shutting down.
     */
    fun stop() {
        _stopped.set(true)
        // Only the deprecated observers are cleared; the channel behind errorFlow is left as it
        // is.
        errorObservers.removeAllObservers()
        requestManager.shutdown()
        WorkerHandler.removeRunnableFailedObserver(runnableFailedObserver)
    }

    /**
     * Sends one request with an already resolved authorization and maps each outcome to a call of
     * resultHandler. invokeInsteadOfPost decides whether that call happens in place or is posted
     * through completionHandler. Exceptions while building the HttpRequest become
     * RequestSerialization errors, except UnexpectedAuthorizationException, whose own HttpError is
     * used instead.
     */
    internal fun <ResultType, E, C: ConnectorError> performAuthorizedRequest(
        request: Request<ResultType, E, C>,
        authorization: Authorization,
        spanContext: SpanContext? = null,
        completionHandler: CompletionHandler?,
        invokeInsteadOfPost: Boolean,
        resultHandler: (result: Result<ResultType,C>) -> Unit
    ) {
        try {
            // Building the request can throw; such exceptions land in the catch blocks at the end
            // of this method, before anything is sent.
            val httpRequest = request.request(authorization).addTelemetryHeader(spanContext = spanContext)
            logRequest(httpRequest, request.uniqueRequestIdentifier)
            // The completion lambda handles both transport outcomes: Success carries the raw
            // HttpResponse, and Failure carries an HttpError from the manager.
            requestManager.performRequest(httpRequest) { result ->
                if (result is Success) {
                    val httpResponse = result.result

                    // The MIME type and charset check runs first, and the source response check
                    // runs only when that one passes, so at most one validation error is reported.
                    val httpClientError = validateMIMETypeAndCharset(httpRequest, httpResponse) ?: validateSourceHttpResponse(httpResponse)

                    if (httpClientError != null) {
                        logResponseFailure(httpRequest, request.uniqueRequestIdentifier, Failure<ResultType, HttpError>(
                            error = httpClientError
                        ))
                        // The request's own error context is merged in so that the validation
                        // error carries the same context as errors built directly from
                        // request.errorContext.
                        val httpError = httpClientError.mergingOtherContext(request.errorContext)
                        completeWithError(
                            error = null,
                            httpError = httpError,
                            httpRequest = httpRequest,
                            httpResponse = null,
                            request = request,
                            completionHandler = completionHandler,
                            invokeInsteadOfPost = invokeInsteadOfPost,
                            resultHandler = resultHandler
                        )
                        return@performRequest
                    }

                    // Only responses that passed validation are logged here; a failed validation
                    // was already logged as a failure above.
                    logResponse(
                        request = httpRequest,
                        uniqueRequestIdentifier = request.uniqueRequestIdentifier,
                        response = httpResponse,
                        responseData = httpResponse.data
                    )

                    // Acceptance is decided by the request itself, so the same status can mean
                    // success for one request and failure for another.
                    when (request.isAcceptedHttpStatus(httpResponse.status)) {
                        true -> {
                            // If deserialization fails, the result is a ResponseDeserialization
                            // error that still carries the request and response details.
                            val requestResult = try {
                                request.createResult(httpResponse)
                            }
                            catch (exception: Exception) {
                                completeWithError(
                                    error = exception,
                                    httpError = HttpError.ResponseDeserialization(
                                        context = request.errorContext.settingUnderlyingError(
                                            throwable = exception
                                        )
                                    ),
                                    httpResponse = httpResponse,
                                    httpRequest = httpRequest,
                                    request = request,
                                    completionHandler = completionHandler,
                                    invokeInsteadOfPost = invokeInsteadOfPost,
                                    resultHandler = resultHandler
                                )
                                return@performRequest
                            }

                            // Cleared before delivery so that the callbackMap entry cannot later
                            // set off a second, failing completion through onFail.
                            removePerformedRequest(request)
                            // In-place invocation runs the handler on the current thread;
                            // otherwise the Success is built first and then posted.
                            if (invokeInsteadOfPost) {
                                resultHandler.invoke(Success(requestResult))
                            } else {
                                val result = Success<ResultType, C>(requestResult)
                                completionHandler.postWithCompletionHandler {
                                    resultHandler.invoke(result)
                                }
                            }
                        }
                        false -> {
                            // Maybe the response provides us with a more robust error object.
                            val error = try {
                                // The response body may describe the failure better than the
                                // status code does. If createError or connectorError throws, the
                                // exception itself becomes the error passed on. completeWithError
                                // then falls back to the UnrecognizedResponse below unless that
                                // exception is one of the types it recognises.
                                val e = request.createError(httpResponse)
                                request.connectorError(e)
                            } catch (exception: Exception) {
                                exception
                            }

                            // For example, status 404 with accepted statuses 200 and 201 gives a
                            // reason naming 404 as received and 200,201 as expected, joined by
                            // commas with no spaces. This HttpError is used only if the error
                            // above could not be turned into the request's ConnectorError.
                            completeWithError(
                                error = error,
                                httpError = HttpError.UnrecognizedResponse(
                                    httpResponse,
                                    context = request.errorContext.settingReason(
                                        reason = "Invalid status code " +
                                            "(received: ${httpResponse.status}, " +
                                            "expected: [${request.acceptedHttpStatus.joinToString(",")}]"
                                    )
                                ),
                                httpRequest = httpRequest,
                                httpResponse = httpResponse,
                                request = request,
                                completionHandler = completionHandler,
                                invokeInsteadOfPost = invokeInsteadOfPost,
                                resultHandler = resultHandler,
                            )
                        }
                    }
                }
                else if (result is Failure) {
                    // Transport failures are logged and mapped here using the manager's HttpError;
                    // no response is attached because none was received.
                    logResponseFailure(httpRequest, request.uniqueRequestIdentifier, result)
                    val httpError = result.error.mergingOtherContext(request.errorContext)
                    completeWithError(
                        error = null,
                        httpError = httpError,
                        httpRequest = httpRequest,
                        httpResponse = null,
                        request = request,
                        completionHandler = completionHandler,
                        invokeInsteadOfPost = invokeInsteadOfPost,
                        resultHandler = resultHandler
                    )
                }
            }
        }
        catch (unexpectedAuthorizationException: UnexpectedAuthorizationException) {
            // The exception carries a ready-made HttpError, which completeWithError uses as it is,
            // without merging the request's error context.
            completeWithError(
                error = null,
                httpError = unexpectedAuthorizationException.httpError,
                httpRequest = null,
                httpResponse = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = invokeInsteadOfPost,
                resultHandler = resultHandler
            )
        }
        catch (exception: Exception) {
            // Any other exception from building, logging or starting the request is reported as a
            // request serialization problem with the exception as its underlying error.
            completeWithError(
                error = exception,
                httpError = HttpError.RequestSerialization(
                    context = request.errorContext.settingUnderlyingError(
                        throwable = exception
                    )
                ),
                httpRequest = null,
                httpResponse = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = invokeInsteadOfPost,
                resultHandler = resultHandler
            )
        }
    }

    /**
     * Resolves the request's ConnectorError type C from whatever error is at hand, then removes
     * the request from callbackMap, notifies observers and errorFlow, and delivers a Failure. It
     * tries, in order, a ConnectorError wrapped in ConnectorErrorOccurredException, a
     * ConnectorError itself, and the HttpError inside an HttpClientException. If none applies, or
     * a cast fails, the request builds its error from httpError.
     */
    internal fun <ResultType, E, C : ConnectorError> completeWithError(
        error: Any?,
        httpError: HttpError,
        httpRequest: HttpRequest?,
        httpResponse: HttpResponse?,
        request: Request<ResultType, E, C>,
        completionHandler: CompletionHandler?,
        invokeInsteadOfPost: Boolean,
        resultHandler: (result: Result<ResultType,C>) -> Unit
    ) {
        // Each branch yields null when it cannot produce a C, including an HttpClientException
        // without an httpError, so the run block after the elvis always supplies a value and C is
        // never null here.
        val connectorError: C = when (error) {
            is ConnectorErrorOccurredException -> {
                try {
                    // Try creating a ConnectorError from the provided ConnectorErrorOccurredException exception.
                    (error.connectorError as? ContextualizedError)?.let {
                        it.mergingOtherContext(request.errorContext)
                        if (httpRequest != null) {
                            it.context.settingValuesFromRequest(
                                request = httpRequest
                            )
                        }
                        if (httpResponse != null) {
                            it.context.settingValuesFromResponse(
                                response = httpResponse
                            )
                        }
                    }
                    // connectorErrorClass is the runtime class of C; a ClassCastException here
                    // means the wrapped error is not a C, and the default error below is used
                    // instead.
                    request.connectorErrorClass.cast(error.connectorError)
                }
                catch (classCastException: ClassCastException) {
                    null
                }
            }
            is ConnectorError -> {
                try {
                    // Try creating a ConnectorError from the provided error exception.
                    (error as? ContextualizedError)?.also {
                        if (httpRequest != null) {
                            it.context.settingValuesFromRequest(
                                request = httpRequest
                            )
                        }
                        if (httpResponse != null) {
                            it.context.settingValuesFromResponse(
                                response = httpResponse
                            )
                        }
                    }
                    // A mismatch with C again falls back to the default error built from
                    // httpError.
                    request.connectorErrorClass.cast(error)
                }
                catch (classCastException: ClassCastException) {
                    null
                }
            }
            is HttpClientException -> {
                // Try creating a ConnectorError from the provided HttpError.
                error.httpError?.let { e ->
                    request.createConnectorError(
                        httpError = e.mergingOtherContext(request.errorContext).also {
                            // Here the request's errorContext is merged before the request and
                            // response values are applied, as in the
                            // ConnectorErrorOccurredException branch.
                            if (httpRequest != null) {
                                it.context.settingValuesFromRequest(
                                    request = httpRequest
                                )
                            }
                            if (httpResponse != null) {
                                it.context.settingValuesFromResponse(
                                    response = httpResponse
                                )
                            }
                        }
                    )
                }
            }
            else -> null
        } ?: run {
            // Define a default ConnectorError using the given HttpError.
            request.createConnectorError(
                httpError = httpError.also {
                    // The httpError passed in is used without merging request.errorContext;
                    // performAuthorizedRequest merges it before the call for validation and
                    // transport failures.
                    if (httpRequest != null) {
                        it.context.settingValuesFromRequest(
                            request = httpRequest
                        )
                    }
                    if (httpResponse != null) {
                        it.context.settingValuesFromResponse(
                            response = httpResponse
                        )
                    }
                }
            )
        }

        // Removal comes before notification and delivery, so a runnable failure reported
        // afterwards finds no entry and cannot call the handler again.
        removePerformedRequest(request)
        // Observers and errorFlow learn of the error before the handler is called or posted.
        notifyErrorObservers(error = connectorError)

        if (invokeInsteadOfPost) {
            resultHandler.invoke(Failure(connectorError))
        } else {
            val result = Failure<ResultType, C>(connectorError)
            completionHandler.postWithCompletionHandler {
                resultHandler.invoke(result)
            }
        }
    }

    /**
     * Matches by reference, so only entries holding this exact request object are removed; another
     * request that is equal in value stays registered.
     */
    private fun <
        ResultType,
        ErrorType: Any?,
        C: ConnectorError
    > removePerformedRequest(request: Request<ResultType, ErrorType, C>) {
        // values is a live view of the ConcurrentHashMap, so removing from it removes the whole
        // entry.
        runnableFailedObserver.callbackMap.values.removeAll { pr -> pr.request === request }
    }

    private fun notifyErrorObservers(error: ConnectorError) {
        errorObservers.notifyObservers { errorObserver ->
            errorObserver.invoke(error)
        }
        // The channel is unlimited, so trySend does not drop the error for lack of space. Errors
        // sent while nothing collects errorFlow wait in the channel, and with several collectors
        // receiveAsFlow hands each error to only one of them.
        errorChannel.trySend(error)
    }

    /**
     * An inner class so that onFail can reach the enclosing client's completeWithError; it keeps
     * what is needed to finish a request whose runnable failed.
     */
    inner class PerformedRequest<
        ResultType,
        ErrorType: Any?,
        C: ConnectorError
    > constructor(
        internal val request: Request<ResultType, ErrorType, C>,
        private val completionHandler: CompletionHandler?,
        private val resultHandler: (result: Result<ResultType,C>) -> Unit,
    ) {
        // Always posts the result, even for requests that would otherwise be invoked in place, and
        // reports the throwable as an execution error.
        fun onFail(throwable: Throwable) {
            completeWithError(
                error = throwable,
                httpError = HttpError.Execution(
                    context = request.errorContext.settingUnderlyingError(
                        throwable = throwable
                    )
                ),
                httpResponse = null,
                httpRequest = null,
                request = request,
                completionHandler = completionHandler,
                invokeInsteadOfPost = false,
                resultHandler = resultHandler
            )
        }
    }

    /**
     * Links WorkerHandler failures to pending requests; performRequest fills the map, and
     * removePerformedRequest or onRunnableFailed empties it.
     */
    class RunnableFailedObserver: WorkerHandler.RunnableFailedObserver {
        internal val callbackMap: ConcurrentHashMap<Runnable, PerformedRequest<*, *, *>> =
            ConcurrentHashMap<Runnable, PerformedRequest<*, *, *>>()

        /**
         * remove returns the entry at most once, so repeated or concurrent failure reports for one
         * runnable complete its request at most once; unknown runnables, such as those of finished
         * requests, are ignored.
         */
        override fun onRunnableFailed(runnable: Runnable, throwable: Throwable) {
            callbackMap.remove(runnable)?.onFail(throwable)
        }
    }

    // region Logging

    private fun logRequest(request: HttpRequest, uniqueRequestIdentifier: String) {
        // The request's sensitivity flag goes to L.d together with a lambda that renders the
        // request as a curl command tagged with its UUID.
        L.d(
            MODULE_NAME,
            request.containsSensitiveContent
        ) {
            "Request for $uniqueRequestIdentifier with UUID ${request.uuid}" +
                "${System.lineSeparator()}${requestAsCurlCommand(request)}"
        }
    }

    /**
     * Logs the response through getFormattedResponseLog, which includes the body only when the
     * MIME type is eligible.
     */
    private fun logResponse(
        request: HttpRequest,
        uniqueRequestIdentifier: String,
        response: HttpResponse,
        responseData: ByteArray?
    ) {
        // Only the MIME part of mimeTypeAndCharset is used; a missing value becomes the empty
        // string.
        val mimeType = response.mimeTypeAndCharset?.first.orEmpty()
        // Comparison is case-insensitive on both sides, so a type that differs from an excluded
        // raw value only in letter case is still excluded. A response without a MIME type never
        // has its body logged, and the excluded set is copied under the lock on each call.
        val isEligibleForLogging = mimeType.isNotEmpty() && mimeType.lowercase() !in mimeTypesExcludedFromLogging.map { contentType -> contentType.rawValue.lowercase() }

        L.d(
            MODULE_NAME,
            request.containsSensitiveContent
        ) {
            "Response for $uniqueRequestIdentifier with UUID ${request.uuid}" +
                    "${System.lineSeparator()}${
                        getFormattedResponseLog(
                            response = response,
                            responseData = responseData,
                            logResponseData = isEligibleForLogging,
                            requestMethod = request.method
                        )
                    }"
        }
    }

    /**
     * The message holds only the method and URL; the failure itself goes to L.d as a separate
     * argument, and no response body is logged.
     */
    private fun <ResultType, C> logResponseFailure(request: HttpRequest, uniqueRequestIdentifier: String, failure: Failure<ResultType, C>) {
        L.d(
            MODULE_NAME,
            failure,
            request.containsSensitiveContent

        ) {
            "Response for $uniqueRequestIdentifier with UUID ${request.uuid}" +
                "${System.lineSeparator()}${request.method.rawValue} ${request.url}"
        }
    }

    // endregion
}
