/*
 * Wraps a request serialization failure as an HttpClientException; each httpError read builds a
 * fresh RequestSerialization error carrying the SDKError as underlying cause and the message as
 * reason.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.error.withUnderlyingError

data class RequestSerializationException(
    override val message: String? = null,
    val error: SDKError? = null
) : HttpClientException() {
    override val httpError: HttpError.RequestSerialization?
        get() {
            // Null when no error was given, so a message alone yields no httpError.
            val httpError = error?.let { HttpError.RequestSerialization(ContextualizedErrorContext.withUnderlyingError(it)) }
            message?.let { httpError?.context?.settingReason(it) }
            return httpError
        }
}
