/*
 * Defines how a request turns an error response into a payload and a connector error.
 * connectorError maps a payload to a connector error and by default yields null, and
 * createConnectorError builds one from an HttpError.
 */
package technology.cariad.cat.httpclient

import org.json.JSONException

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

interface RequestErrorParser<ErrorPayloadType, ConnectorErrorType: ConnectorError> {

    val uniqueRequestIdentifier: String

    @Throws(Exception::class)
    fun createError(httpResponse: HttpResponse): ErrorPayloadType

    @Throws(JSONException::class)
    fun connectorError(errorPayloadType: ErrorPayloadType): ConnectorErrorType? = null

    fun createConnectorError(httpError: HttpError): ConnectorErrorType

    val connectorErrorClass: Class<ConnectorErrorType>

    /**
     * Each read builds a new context carrying this request's unique identifier under
     * httpUniqueRequestIdentifier.
     */
    val errorContext: ContextualizedErrorContext
        get() = ContextualizedErrorContext(
            ContextualizedErrorContextKey.httpUniqueRequestIdentifier to uniqueRequestIdentifier,
        )
}
