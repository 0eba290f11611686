/*
 * Requests the special modes available for vehicle tracking. request builds an authorized GET to
 * the endpoint's specialModes path, sending only the authorization headers with no extra Accept
 * header. createResult parses the response body as JSON into a SpecialModeList through its
 * response-shape constructor. operationId ties the request to the vehicleTrackingGetSpecialModes
 * entry of the operation list.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList

class SpecialModeListRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : VehicleTrackingAuthorizedRequest<SpecialModeList>(mbbConnector, operationList) {

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetSpecialModes

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("specialModes"))
            .authorizationHeaders(authorizationHeaders)
            .build()

    /**
     * No catch here, unlike SpecialModeList.deserialize: a malformed body surfaces as a
     * JSONException to the caller instead of becoming null.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): SpecialModeList =
        SpecialModeList(httpResponse.dataAsJson)
}
