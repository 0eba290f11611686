/*
 * Records the client's agreement by sending a PUT with no body to its agreement endpoint. The
 * reply carries nothing to parse.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult

internal class GiveAgreementRequest(connector: BLEIdent.Connector) :
    Request<EmptyResult>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.GiveAgreementRequest"

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest =
        HttpRequest(
            method = Method.PUT,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/agreement",
            headers = headers
        )

    /**
     * Any accepted response maps to the EmptyResult object without reading the body.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult

    /**
     * Only NO_CONTENT is listed as accepted, so every other status, OK included, falls outside
     * this list.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)
}
