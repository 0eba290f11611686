/*
 * Lists the DDA summaries available to this client. It issues a GET on the client's ddadata
 * endpoint and turns the JSON reply into DDA.Info values, with an empty list when the server
 * reports none.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.utility.extensions.list

internal class FetchDDAInfoRequest(connector: BLEIdent.Connector) : Request<List<DDA.Info>>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.FetchDDAInfoRequest"

    /**
     * NOT_FOUND is listed as accepted so that it reaches createResult as an ordinary result rather
     * than as an error.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest =
        HttpRequest(
            method = Method.GET,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/ddadata",
            headers = headers
        )

    override fun createResult(httpResponse: HttpResponse): List<DDA.Info> {

        // NOT_FOUND is accepted and means there is no DDA info
        if (httpResponse.status == HttpStatus.NOT_FOUND) return emptyList()

        // Reads the entries under swapableDDAInfoList, then swapableDDAInfo, and builds one
        // DDA.Info per entry. Any null results are dropped, so the list holds only built values.
        return httpResponse.dataAsJson.list("swapableDDAInfoList", *arrayOf("swapableDDAInfo")) {
            DDA.Info(it)
        }.filterNotNull()
    }
}
