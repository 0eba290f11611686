/*
 * Fetches the vehicle's mobile key service status view and parses it into a
 * MobileKeyServiceStatus. It uses the same base URL, endpoint and service id as the return action
 * status request, but a different operation id. It appends view/servicestatus to build a GET with
 * the caller's authorization headers.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class MobileKeyServiceStatusRequest(mbbConnector: MBBConnector, operationList:OperationList) :
        RequestWithServiceIdAndOperationId<MobileKeyServiceStatus?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL
    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.mobileKey
    override val operationId: OperationId
        get() = OperationId.mobileKeyReadServiceStatusView

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest =
            MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("view/servicestatus"))
                    .authorizationHeaders(authorizationHeaders)
                    .build()

    /**
     * The result type is declared non-null, narrowing the nullable type parameter. No NOT_FOUND
     * status is listed here, unlike the return action request, so every body that reaches this
     * method is parsed by the response constructor.
     */
    override fun createResult(httpResponse: HttpResponse): MobileKeyServiceStatus =
            MobileKeyServiceStatus(httpResponse.dataAsJson)
}
