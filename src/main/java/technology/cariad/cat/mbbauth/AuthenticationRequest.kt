/*
 * Base class for every request AuthenticationManager sends. It maps transport failures to
 * MBBAuthError.Http, parses error bodies as OAuthServerError, and turns a 400 invalid_grant into
 * TokenExpired, the trigger for the retry path.
 */
package technology.cariad.cat.mbbauth

import org.json.JSONException
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.httpclient.defaults.OAuthServerError

/**
 * Request used by [AuthenticationManager].
 */
abstract class AuthenticationRequest<Result>(
    val authenticationManager: AuthenticationManager
) : Request<Result, OAuthServerError, MBBAuthError> {

    override val connectorErrorClass = MBBAuthError::class.java

    /**
     * Receives errors from the transport layer, before any server error body is read.
     */
    override fun createConnectorError(
        httpError: HttpError
    ): MBBAuthError {
        // Every transport-level HttpError maps to Http.
        return MBBAuthError.Http(httpError)
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createError(httpResponse: HttpResponse): OAuthServerError {
        return OAuthServerError(httpResponse)
    }

    /**
     * Other server errors give null here, so they are not turned into TokenExpired.
     */
    override fun connectorError(errorPayloadType: OAuthServerError): MBBAuthError? {
        return when {
            (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST
                    && errorPayloadType.error == "invalid_grant") -> {
                // Only HTTP 400 with error invalid_grant counts as an expired grant; the server
                // error is attached to the context.
                MBBAuthError.TokenExpired(errorContext.settingMBBAuthServerError(errorPayloadType))
            }
            else -> null
        }
    }

    /**
     * Each concrete request must give its own identifier.
     */
    abstract override val uniqueRequestIdentifier: String
}
