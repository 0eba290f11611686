package technology.cariad.cat.httpclient

import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.toFailureHandler
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

val MODULE_NAME = L.ModuleName("HTTPClient")

@Deprecated("Observer is deprecated. Use errorFlow instead.")
typealias HttpClientErrorObserver = (ConnectorError) -> Unit

/**
 * Performs the specified http request from a suspended coroutine and returns a [Result] object.
 * @param request The request to perform.
 * @return A [Result] object indicating if the request was successful or if there was an error.
 */
suspend fun <ResultType, E, C : ConnectorError> HttpClient.performRequest(request: Request<ResultType, E, C>): Result<ResultType, C> =
    suspendCoroutine { continuation ->
        performRequest(request, WorkerHandler) { continuation.resume(it) }
    }

/**
 * Executes the specified http request from a suspended coroutine and returns a [Result] object.
 * @param request The request to perform.
 * @return A [Result] object indicating if the request was successful or if there was an error.
 */
suspend fun <ResultType, E, C : ConnectorError> HttpClient.executeRequest(request: Request<ResultType, E, C>): Result<ResultType, C> =
    suspendCoroutine { continuation ->
        executeRequest(request, WorkerHandler) { continuation.resume(it) }
    }

// Empty result extensions

/**
 * Performs the specified empty result http request and calls the completion method when the request completes.
 * @param request The request to perform.
 * @param completion The completion with a [C] object containing an error. Null if the result was successful.
 */
fun <E, C : ConnectorError> HttpClient.performEmptyResultRequest(
    request: Request<EmptyResult, E, C>,
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: (C?) -> Unit
) {
    performRequest(
        request,
        completionHandler,
        completion.toFailureHandler()
    )
}

/**
 * Executes the specified empty result http request and calls the completion method when the request completes.
 * @param request The request to perform.
 * @param completion The completion with a [C] object containing an error. Null if the result was successful.
 */
fun <E, C : ConnectorError> HttpClient.executeEmptyResultRequest(
    request: Request<EmptyResult, E, C>,
    completionHandler: CompletionHandler? = WorkerHandler,
    completion: (C?) -> Unit
) {
    executeRequest(
        request,
        completionHandler,
        completion.toFailureHandler()
    )
}

/**
 * Performs the specified empty result http request from a suspended coroutine.
 * @param request The request to perform.
 * @return A [C] object containing an error. Null if the result was successful.
 */
suspend fun <E, C : ConnectorError> HttpClient.performEmptyResultRequest(request: Request<EmptyResult, E, C>): C? {
    val result = performRequest(request)
    // Any result that is not a Failure maps to null, which callers read as success.
    return (result as? Failure)?.error
}

/**
 * Executes the specified empty result http request from a suspended coroutine.
 * @param request The request to perform.
 * @return A [C] object containing an error. Null if the result was successful.
 */
suspend fun <E, C : ConnectorError> HttpClient.executeEmptyResultRequest(request: Request<EmptyResult, E, C>): C? {
    val result = executeRequest(request)
    return (result as? Failure)?.error
}

@Deprecated("Collect / stop collecting to errorFlow instead of (de-)registering an observer")
fun HttpClient.addErrorObserver(notifyScope: CoroutineScope? = null, observer: (ConnectorError) -> Unit) {
    errorObservers.addObserver(notifyScope, observer)
}

@Deprecated("Collect / stop collecting to errorFlow instead of (de-)registering an observer")
fun HttpClient.removeErrorObserver(observer: (ConnectorError) -> Unit) {
    errorObservers.removeObserver(observer)
}

/**
 * Formats a request into a cURL command string for that request.
 * @return A string describing the request as a curl command.
 */
fun requestAsCurlCommand(request: HttpRequest): String {
    // Start the cURL command
    val components = mutableListOf("curl -X ${request.method.rawValue} '${request.url}'")

    // Add -i flag, -L if redirects are followed, and --compressed
    val redirectString = if (request.followRedirects != RedirectConfiguration.NO_REDIRECTION) "-L " else
        ""
    components.add("-i ${redirectString}--compressed")

    // Add headers
    val headersComponents = mutableMapOf<Header, String>()

    // Add Accepted content types
    headersComponents[Header.ACCEPT] = request.acceptedContentTypes.joinToString { it.rawValue }

    // Add Accept charset
    headersComponents[Header.ACCEPT_CHARSET] = request.acceptedCharset.rawValue

    // Add Content-Type header is Body is provided.
    val localBody = request.body
    // Multipart bodies get no derived Content-Type here. For other bodies an explicit CONTENT_TYPE
    // request header wins over the one built from the body's content type and charset.
    if (localBody != null && localBody !is MultipartFormBody) {
        val specificHeader = request.headers[Header.CONTENT_TYPE]
        headersComponents[Header.CONTENT_TYPE] =
            specificHeader ?: contentTypeWithCharset(localBody.contentType, localBody.charset)
    }

    val parameters = request.parameters
    val parameterEncoding = request.parameterEncoding
    // URL_FORM parameters replace any Content-Type taken from the body, because the body is not
    // printed in that mode. The request headers copied below still overwrite this value.
    if (!parameters.isNullOrEmpty() && parameterEncoding == ParameterEncoding.URL_FORM) {
        headersComponents[Header.CONTENT_TYPE] =
            contentTypeWithCharset(ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED, Charset.UTF_8)
    }

    // Assign extra headers.
    for ((key, value) in request.headers) {
        // Request headers are applied last, so they override ACCEPT, ACCEPT_CHARSET and the
        // derived Content-Type. mutableMapOf keeps insertion order, so an overwritten key keeps
        // its first position in the output.
        headersComponents[key] = value
    }

    // Add all headers to the cURLCommand
    for (key in headersComponents.keys) {
        val value = headersComponents[key]
        value?.let {
            components.add("-H '${key.rawValue}: $it'")
        }
    }

    // At this point we either have encoded parameters if parameterEncoding is set to urlForm or the body.
    if (request.parameterEncoding == ParameterEncoding.URL_FORM) {
        // Add encoded parameters in URL_FORM format.
        if (!parameters.isNullOrEmpty()) {
            // Each pair is escaped for a single-quoted shell string: ' becomes '\'' (close quote,
            // escaped quote, reopen). This keeps the -d argument intact.
            val parameterString = parameters.map { parameter ->
                val value = parameter.value ?: ""
                // Blank parts are dropped before joining. Field "a" with value null gives "a",
                // value "1" gives "a=1", and a blank field with value "x" gives just "x".
                listOf(parameter.field, value).filter { it.isNotBlank() }.joinToString("=")
            }.joinToString("&") { it.replace("'", "'\\''") }

            components.add("-d '$parameterString'")
        }
    } else {
        // Add body.
        request.body?.let { unwrappedBody ->
            val encodedString: String = unwrappedBody.charset?.let { charset ->
                if (charset == Charset.UTF_8) {
                    // Only a UTF-8 body is printed as text. Any other declared charset is shown as
                    // hex inside angle brackets, and a body with no charset is decoded as UTF-8.
                    String(unwrappedBody.bodyBytes(), charset.getCharset())
                } else {
                    "<${unwrappedBody.bodyBytes().asHex()}>"
                }
            } ?: unwrappedBody.bodyBytes().toString(Charsets.UTF_8)

            // Same single-quote escaping as the form parameters, so body text containing ' does
            // not end the quoted argument.
            components.add("-d '${encodedString.replace("'", "'\\''")}'")
        }
    }

    // Join with " \\" and a new line
    return components.joinToString(" \\" + System.lineSeparator() + "\t")
}

/**
 * Formats the response into a cURL-like command string for logging purposes.
 * @param responseData Data body from the response.
 * @return A string describing the response as a cURL-like command.
 */
fun getFormattedResponseLog(
    response: HttpResponse,
    responseData: ByteArray?,
    logResponseData: Boolean,
    requestMethod: Method
): String {
    // Initialize the cURL-like command string with status and basic info
    val components = mutableListOf("${response.status.statusCode} - ${requestMethod.rawValue} ${response.url}")

    // Add headers
    val headers = response.headers
    for (key in headers.keys) {
        val value = headers[key]
        value?.let {
            components.add("-H '${key.rawValue}: $it'")
        }
    }

    // Add response body data if available
    components.addResponseData(responseData, logResponseData)

    // Join all components with line separators for readability in logs
    return components.joinToString(separator = System.lineSeparator())
}

/**
 * Appends the [responseData] to the provided [MutableList] based on [logResponseData].
 * If [logResponseData] is false, only the size of the data is appended.
 * If [logResponseData] is true and [responseData] is null, "No body" is appended.
 * If [logResponseData] is true and [responseData] is not null, the data is converted to a UTF-8 string,
 * trimmed of whitespace, and appended to the list.
 *
 * @param responseData The bytes of the response data.
 * @param logResponseData Boolean to indicate whether to log body or not.
 */
fun MutableList<String>.addResponseData(responseData: ByteArray?, logResponseData: Boolean) {
    if (!logResponseData) {
        add("")
        // Only the size is logged, and a null body counts as 0 bytes.
        add("${responseData?.size ?: 0} bytes of body")
    } else {
        if (responseData == null) {
            // Unlike the other branches, no blank line is added before this entry.
            add("No body")
        } else {
            add("")
            // Splits on the platform line separator, trims each line and joins with nothing. On a
            // "\n" platform, "{\n  \"a\": 1\n}" becomes "{\"a\": 1}", which keeps logged JSON on
            // one line.
            add(responseData.toString(Charsets.UTF_8).split(System.lineSeparator()).joinToString("") { it.trim() })
        }
    }
}

/**
 * Gives "<type>; charset=<charset>" from the raw values, or only the type's raw value when charset
 * is null.
 */
fun contentTypeWithCharset(contentType: ContentType, charset: Charset?): String =
    charset?.let {
        "${contentType.rawValue}; charset=${charset.rawValue}"
    } ?: contentType.rawValue

/**
 * A null or empty response body is never validated, so it always yields null here.
 */
fun validateMIMETypeAndCharset(request: HttpRequest, response: HttpResponse): HttpError? {
    val localData = response.data
    // Error should be nil because responseData is optional.
    if (localData != null && localData.isNotEmpty()) {
        // Validate mime type
        val mimeTypeAndCharset = response.mimeTypeAndCharset
        val responseContentType = mimeTypeAndCharset?.first
        // A missing response Content-Type fails unless the request accepts any type (empty
        // accepted list).
        if (!isAcceptedContentType(request, responseContentType)) {
            return HttpError.InvalidResponse("Invalid Content-Type: '${responseContentType}' vs Accepted: '${request.acceptedContentTypes.joinToString { it.rawValue }}'")
        }

        val acceptedCharset = request.acceptedCharset
        val responseContentEncoding = mimeTypeAndCharset?.second
        // The charset is checked only when the response declares one and the request does not
        // accept the wildcard. The comparison ignores case.
        if (responseContentEncoding != null && acceptedCharset != Charset.wildcard && !acceptedCharset.rawValue.equals(
                responseContentEncoding,
                ignoreCase = true
            )
        ) {
            return HttpError.InvalidResponse("Invalid Content-Type-Encoding: '${responseContentEncoding}' vs Accepted: '${acceptedCharset.rawValue}'")
        }
    }
    return null
}

/**
 * An empty accepted list accepts every response, including one with no Content-Type. Otherwise the
 * match ignores case and null never matches.
 */
fun isAcceptedContentType(httpRequest: HttpRequest, contentType: String?) =
    if (httpRequest.acceptedContentTypes.isEmpty()) {
        true
    } else contentType?.let { responseContentType ->
            httpRequest.acceptedContentTypes.any { it.rawValue.equals(responseContentType, ignoreCase = true) }
    } ?: false

fun validateSourceHttpResponse(response: HttpResponse): HttpError? {
    // Only SourceHttpResponse needs a source. Every other response type passes.
    if (response is SourceHttpResponse && response.source == null) {
        return HttpError.ResponseDeserialization("'responseSource' was expected but not available.")
    }

    return null
}
