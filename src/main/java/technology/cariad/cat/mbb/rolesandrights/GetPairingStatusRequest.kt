/*
 * Fetches a vehicle's pairing information with an authorized GET request and turns the answer into
 * a PairingInformation or null. The request builder appends "pairing" to the endpoint it is given.
 * createResult parses a 200 body and maps a 204 to null, and both statuses are declared accepted
 * for that reason.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.utility.extensions.get

internal class GetPairingStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<PairingInformation?>(mbbConnector, operationList) {

    override val serviceId = ServiceId.userManagementUsersV1
    override val operationId = OperationId.userManagementGetPairingInformation

    override val baseUri = mbbConnector.malBaseURL
    /**
     * The request method appends "pairing" to this template, so this is only the vehicle-level
     * prefix of the called path.
     */
    override val endpoint = MBBEndpoint("usermanagement/users/v1/vehicles/{vin}/")

    /**
     * 204 has to be listed here so that createResult receives it and can return null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NO_CONTENT
        )

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("pairing")
        ).authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): PairingInformation? {
        // A 204 means the server holds no pairing information, so null is returned instead of
        // parsing an empty body.
        if (httpResponse.status == HttpStatus.NO_CONTENT) {
            return null
        }
        // Reads the nested "pairingInfo" object through the JSONObject constructor, which takes
        // the status from its "pairingStatus" key.
        return httpResponse.dataAsJson.get("pairingInfo", instantiate = ::PairingInformation)
    }
}
