/*
 * Asks the backend whether the given client has an agreement and reduces the HTTP answer to a
 * Boolean.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method

internal class CheckAgreementRequest(connector: BLEIdent.Connector) : Request<Boolean>(connector) {

    override val uniqueRequestIdentifier: String = "BLEIdent.CheckAgreementRequest"

    /**
     * Listing NOT_FOUND lets a missing agreement reach createResult as a normal answer, which maps
     * it to false.
     */
    override val acceptedHttpStatus = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND)

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest =
        HttpRequest(
            method = Method.GET,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/agreement",
            headers = headers
        )

    /**
     * Only NO_CONTENT yields true; every other accepted status yields false.
     */
    override fun createResult(httpResponse: HttpResponse) = httpResponse.status == HttpStatus.NO_CONTENT
}
