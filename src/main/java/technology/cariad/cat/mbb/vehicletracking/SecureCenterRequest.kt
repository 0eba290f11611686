/*
 * Fetches the security operator details with an authorized GET on the SOCInfo path and parses the
 * reply into a SecureCenter. Unlike the certificate requests, it does not override
 * acceptedHttpStatus, so the base class decides which statuses are accepted.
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

internal class SecureCenterRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : VehicleTrackingAuthorizedRequest<SecureCenter>(mbbConnector, operationList) {
    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetSecureCenterInfo

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is the service endpoint followed by SOCInfo, and no Accept types are set.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("SOCInfo"),
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): SecureCenter {
        // Takes the vtsSOCInfo object and uses the constructor that reads phonenumber, not the
        // companion's instantiate, which expects numbers.
        return httpResponse.dataAsJson
            .get("vtsSOCInfo") {
                SecureCenter(it)
            }
    }
}
