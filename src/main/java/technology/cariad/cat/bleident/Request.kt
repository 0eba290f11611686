/*
 * Shared base for the BLEIdent HTTP requests. It fixes authorization, parses server errors as JSON
 * and wraps HTTP failures into BLEIdent.Error. It adds app headers and the client ID before
 * handing off to a subclass's request builder. Subclasses supply only the endpoint, the accepted
 * statuses and the result parsing.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.AuthorizationProvider
import technology.cariad.cat.httpclient.AuthorizedRequest
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.defaults.JsonServerError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

internal abstract class Request<ResultType>(val connector: BLEIdent.Connector) :
    AuthorizedRequest<ResultType, JsonServerError, BLEIdent.Error> {

    final override val connectorErrorClass: Class<BLEIdent.Error> = BLEIdent.Error::class.java

    final override val authorizationProvider: AuthorizationProvider
        get() = connector.authorizationProvider

    /**
     * This override is final, like the others here, so subclasses cannot change how errors are
     * parsed or wrapped.
     */
    final override fun createError(httpResponse: HttpResponse): JsonServerError  = JsonServerError(httpResponse)

    final override fun createConnectorError(httpError: HttpError): BLEIdent.Error = BLEIdent.Error.Http(httpError)

    /**
     * Adds Header.xAppName and Header.xAppVersion from the app information. Adding a list of pairs
     * to the map lets them replace any entry with the same key already in headers. The client ID
     * is read from the connector on every call.
     */
    final override fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest {
        return request(
            headers + listOf(
                Header.xAppName to  connector.authenticationManager.appInformation.name,
                Header.xAppVersion to connector.authenticationManager.appInformation.version
            ), connector.getClientID()
        )
    }

    abstract fun request(headers: Map<Header, String>, clientID: String): HttpRequest

    /**
     * Extends the inherited error context with the client ID, read from the connector on each
     * access, so errors carry the client identifier.
     */
    override val errorContext: ContextualizedErrorContext
        get() = super.errorContext.apply {
            this[ContextualizedErrorContextKey.bleIdentClientIdentifier] = connector.getClientID()
        }
}
