/*
 * Posts a vehicle's beacon major and minor values to the VIN-scoped uuid endpoint and parses the
 * returned bleidentUuid object into BeaconInformation; errors carry the VIN through
 * RequestWithVIN.
 */
package technology.cariad.cat.bleident

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.JsonBody
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal class SetBeaconInformationRequest(
    connector: BLEIdent.Connector,
    private val major: Int,
    private val minor: Int,
    override val vin: String,
) : RequestWithVIN<BeaconInformation>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.SetBeaconInformationRequest"

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest {
        // Both values are encoded with the bleidentUuid key path, with major and minor as the
        // inner keys.
        val jsonBody = JSONObject()
            .encode(major, "bleidentUuid", "major")
            .encode(minor, "bleidentUuid", "minor")

        // There is no acceptedHttpStatus override here, so the accepted statuses come from
        // Request.
        return HttpRequest(
            method = Method.POST,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/vehicles/$vin/uuid",
            headers = headers,
            body = JsonBody(jsonBody)
        )
    }

    override fun createResult(httpResponse: HttpResponse): BeaconInformation {
        // Reads the bleidentUuid entry of the response JSON and hands it to the BeaconInformation
        // constructor.
        return httpResponse.dataAsJson.get(
            key = "bleidentUuid"
        ) { beaconInformationJson ->
            BeaconInformation(beaconInformationJson)
        }
    }
}
