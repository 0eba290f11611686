/*
 * Builds a DELETE request that revokes the agreement of the device named by clientID, accepts only
 * HTTP 204 and returns EmptyResult without reading the response body.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult

/**
 * Revoke an existing agreement.
 */
internal class RevokeAgreementRequest(
    connector: BLEIdent.Connector,
) : Request<EmptyResult>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.RevokeAgreementRequest"

    /**
     * clientID fills the device segment of the path, and the headers passed in are used unchanged.
     */
    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest {
        return HttpRequest(
            method = Method.DELETE,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/agreement",
            headers = headers
        )
    }

    /**
     * Only 204 No Content counts as success for this call.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
