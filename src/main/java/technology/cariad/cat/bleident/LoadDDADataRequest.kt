/*
 * Fetches the full DDA key data for one vehicle. It sends a GET on a path holding both the client
 * ID and the VIN, and the ddaData JSON object in the reply becomes a DDA.Data.
 */
package technology.cariad.cat.bleident

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.utility.extensions.get

/**
 * vin overrides the property declared by RequestWithVIN and is inserted into the endpoint path.
 */
internal class LoadDDADataRequest(connector: BLEIdent.Connector, override val vin: String) :
    RequestWithVIN<DDA.Data>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.LoadDDADataRequest"

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest {
        return HttpRequest(
            method = Method.GET,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/vehicles/$vin/ddadata",
            headers = headers,
            acceptedContentTypes = setOf(
                ContentType.APPLICATION_JSON,
                ContentType("application/vnd.vwg.mbb.bleidentDdaData_v2_0_0+xml")
            )
        )
    }

    /**
     * Reads the ddaData object from the JSON body and passes it to the DDA.Data JSON constructor.
     */
    override fun createResult(httpResponse: HttpResponse): DDA.Data =
        httpResponse.dataAsJson.get("ddaData") {
            DDA.Data(it)
        }
}
