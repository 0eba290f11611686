/*
 * Serves HTTP requests from an in-memory array of handlers, with no network access, wherever a
 * RequestManager is expected. performRequest logs the request as a curl command and asks each
 * handler in array order for a response. When no handler answers, it falls back to 501
 * NOT_IMPLEMENTED. It then logs the response, sleeps for the configured delay and calls the result
 * handler synchronously with a Success, so errors can only be simulated through the status of a
 * returned response. Caching and cookies are plain flags, and clearing or shutting down does
 * nothing.
 */
package technology.cariad.cat.httpclient.requestmanager.mock

import java.util.concurrent.TimeUnit
import technology.cariad.cat.httpclient.Charset
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.MODULE_NAME
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.getCharset
import technology.cariad.cat.httpclient.requestmanager.RequestManager
import technology.cariad.cat.httpclient.url
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

class MockRequestManager(
    private val mockRequestHandlers: Array<MockRequestHandler>,
    override val isCachingEnabled: Boolean = false,
    override val areCookiesEnabled: Boolean = false,
    delay: Long = 0L,
    delayTimeUnit: TimeUnit = TimeUnit.MILLISECONDS
) :
    RequestManager {
    /**
     * The delay is converted once to milliseconds, e.g. delay 2 with TimeUnit.SECONDS gives 2000.
     */
    private val delayMillis: Long

    init {
        delayMillis = delayTimeUnit.toMillis(delay)
    }

    override fun performRequest(
        httpRequest: HttpRequest,
        resultHandler: (result: Result<HttpResponse, HttpError>) -> Unit
    ) {
        logRequest(httpRequest)
        var response: HttpResponse? = null
        // The first handler in array order that returns non-null wins, and later handlers are not
        // asked.
        for (handler in mockRequestHandlers) {
            response = handler.getMockResponse(httpRequest)
            if (response != null) {
                break
            }
        }

        // No matching handler yields status 501 with empty headers and no body, so the caller
        // always receives a response.
        response = response ?: HttpResponse(httpRequest.url, HttpStatus.NOT_IMPLEMENTED, mapOf(), null)

        logResponse(httpRequest, response)

        // The sleep blocks the calling thread before the result handler runs, simulating network
        // latency.
        if (delayMillis >= 0) {
            Thread.sleep(delayMillis)
        }

        resultHandler.invoke(Success(response))
    }

    override fun clearCache() {
        // No implementation required for mocks.
    }

    override fun shutdown() {
        // No implementation required for mocks.
    }

    private fun logRequest(request: HttpRequest) {
        L.d(MODULE_NAME, request.containsSensitiveContent) {
            "Request UUID ${request.uuid}${System.lineSeparator()}${mockRequestLog(request)}"
        }
    }

    private fun logResponse(httpRequest: HttpRequest, response: HttpResponse) {
        L.d(MODULE_NAME, httpRequest.containsSensitiveContent) {
            "Response for UUID ${httpRequest.uuid}\n${mockResponseLog(httpRequest, response)}"
        }
    }

    private fun mockRequestLog(request: HttpRequest): String {
        val curl = mutableListOf<String>()

        // Builds a curl command that reproduces the request, one option per line.
        curl.add("curl -X ${request.method.rawValue} '${request.url}'")
        curl.add("-i -L --compressed")

        // Content-Length is left out because curl computes it from the data it sends.
        request.headers.keys.forEach { key ->
            if (key != Header.CONTENT_LENGTH) {
                request.headers[key]?.let { header ->
                    curl.add("-H '${key.rawValue}: $header'")
                }
            }
        }

        if (request.parameterEncoding == ParameterEncoding.URL_FORM) {
            val parameters = mutableListOf<String>()
            request.parameters?.forEach {
                // Null parts are dropped and blank ones filtered before joining, e.g. field "a"
                // with value "1" gives "a=1", while "a" with "" gives just "a".
                parameters.add(listOfNotNull(it.field, it.value).filter(String::isNotBlank).joinToString("="))
            }

            // Each single quote becomes '\'' so the data stays inside one single-quoted shell
            // argument.
            curl.add("-d '${parameters.joinToString("&") { it.replace("\'","\'\\\'\'") }}'")
        } else {
            request.body?.let {  body ->
                val data: String = body.charset?.let {
                    // Only UTF-8 bodies are printed as text, and a body with any other declared
                    // charset is shown as hex inside angle brackets.
                    if (body.charset == Charset.UTF_8) {
                        String(body.bodyBytes(), it.getCharset() )
                    } else {
                        "<${body.bodyBytes().asHex()}>"
                    }
                } ?: kotlin.run {
                    // Without a declared charset the bytes are decoded with the platform default
                    // charset.
                    String(body.bodyBytes())
                }

                curl.add("-d '${data.replace("\'","\'\\\'\'")}'")
            }
        }

        // Joining with a backslash, a line break and a tab produces the multi-line shell
        // continuation form.
        return curl.joinToString(" \\${System.lineSeparator()}\t")
    }

    private fun mockResponseLog(httpRequest: HttpRequest, response: HttpResponse): String {
        // The first line holds status, method and URL, e.g. "501 - GET <url>", and each header
        // follows on its own line.
        val responseDescription =
            mutableListOf("${response.status.statusCode} - ${httpRequest.method.rawValue} ${httpRequest.url}")

        response.headers.keys.forEach {
            responseDescription.add("${it.rawValue}: ${response.headers[it]}")
        }

        val contentType = response.headers[Header.CONTENT_TYPE]
        // An empty line separates headers from body, and a null body is logged as "No body".
        response.data?.let { data ->
            responseDescription.add("")

            // The body is printed only when the content type is missing or contains one of these
            // markers, ignoring case, e.g. "application/json; charset=UTF-8".
            val acceptedContentMarkers = listOf("json", "text", "plain", "utf-8")
            if (contentType == null || acceptedContentMarkers.any {
                    contentType.contains( it, ignoreCase = true )
                }) {
                responseDescription.add(
                    String(data).split(System.lineSeparator()).joinToString( ""
                    ) {
                        it.trim()
                    }
                )
            } else {
                responseDescription.add("No readable body")
            }
        } ?: responseDescription.add("No body")

        return responseDescription.joinToString(separator = System.lineSeparator())
    }
}
