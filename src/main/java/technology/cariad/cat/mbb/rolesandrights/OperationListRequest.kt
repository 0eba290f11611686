/*
 * Loads a vehicle's operation list with a conditional GET and reuses the known list when the
 * server reports it unchanged. request sends the known list's ETag as If-None-Match. createResult
 * returns that same list on a 304, or parses a fresh list that must carry an ETag. A missing ETag
 * is thrown as MissingETagException, and createConnectorError unwraps it into its MBB error.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.RedirectConfiguration
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.error.underlyingThrowable

internal class OperationListRequest(
    mbbConnector: MBBConnector,
    private val vin: String,
    private val operationList: OperationList?
) : MBBAuthorizedRequest<OperationList?>(mbbConnector) {

    /**
     * The getter builds a new provider on every read, scoped to this request's VIN.
     */
    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(
            authenticationManager = mbbConnector.authenticationManager,
            vin = vin
        )

    /**
     * 304 must be accepted because it is the expected answer when the sent ETag still matches.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NOT_MODIFIED
        )

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.operationlist.v3.get"

    override fun createConnectorError(httpError: HttpError): MBBError {
        // Only a ResponseDeserialization error whose underlying throwable is a
        // MissingETagException is replaced by the error that exception carries. Every other error
        // uses the base mapping.
        return when (httpError) {
            is HttpError.ResponseDeserialization -> when(val rootException = httpError.underlyingThrowable) {
                is MissingETagException -> rootException.error
                else -> super.createConnectorError(httpError)
            }
            else-> super.createConnectorError(httpError)
        }
    }

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // With no known list, or with a null or blank ETag, no If-None-Match header is sent, so
        // the server has nothing to compare against.
        val ifNoneMatch = operationList?.eTag
            ?.takeIf { it.isNotBlank() }
            ?.let { mapOf(Header.IF_NONE_MATCH to it) }
            ?: emptyMap()

        // The Accept header names the v3.0.5 operation list and generic error types explicitly.
        // Redirects are followed, and the authorization header is kept on them.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = mbbConnector.malBaseURL,
            endpoint = OL_V3_VEHICLE_ENDPOINT
        )
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(setOf(
                ContentType("application/vnd.vwg.mbb.operationList_v3_0_5+json"),
                ContentType("application/vnd.vwg.mbb.genericError_v1_0_2+json"),
                ContentType.APPLICATION_JSON
            ))
            .headers(ifNoneMatch.toMutableMap())
            .header(
                header = Header.ACCEPT,
                value = "application/vnd.vwg.mbb.operationList_v3_0_5+json," +
                        "application/vnd.vwg.mbb.genericError_v1_0_2+json"
            )
            .keepAuthorizationHeaderOnRedirect(true)
            .followRedirects(RedirectConfiguration.FOLLOW_REDIRECTION)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): OperationList? {
        if (HttpStatus.NOT_MODIFIED == httpResponse.status) {
            // Returns the list passed to the constructor, which may be null.
            return operationList
        }

        val eTag = httpResponse.headers[Header.E_TAG]

        if (eTag.isNullOrEmpty()) {
            // The ETag is required, so a response without one is thrown. It then surfaces through
            // createConnectorError as a missing-ETag error.
            throw MissingETagException(httpResponse, errorContext)
        }

        // The ETag is stored with the list so the next request can send it back as If-None-Match.
        return OperationList(
            jsonObject = httpResponse.dataAsJson,
            eTag = eTag
        )
    }
}
