/*
 * Fetches the vehicle tracking status with an authorized GET request. The base class works with
 * the endpoint template, operation id and authorization headers declared here, and createResult
 * turns the response body into a VehicleTrackingStatus.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.get

class VehicleTrackingStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : VehicleTrackingAuthorizedRequest<VehicleTrackingStatus?>(
    mbbConnector, operationList
) {
    /**
     * A new MBBEndpoint is built on each access from a fixed template holding the brand, country
     * and vin placeholders.
     */
    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("vts/fal/v1/{brand}/{country}/vehicles/{vin}")

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetStatus

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint).authorizationHeaders(
            authorizationHeaders
        ).build()
    }

    override fun createResult(httpResponse: HttpResponse): VehicleTrackingStatus {
        // The status is nested under the vtsStatus key and is built through the constructor that
        // accepts systemState only as a string, not through the Deserializer. Although the class
        // is typed with VehicleTrackingStatus?, this method returns a non-null value.
        return httpResponse.dataAsJson.get("vtsStatus") { VehicleTrackingStatus(it) }
    }
}
