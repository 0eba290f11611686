/*
 * Fetches the plug-and-charge status report for a vehicle with a GET to
 * PNC_ENDPOINT/vehicles/{vin}/status and wraps the JSON body in a PlugAndCharge.Report. There is
 * no acceptedHttpStatus override, so the statuses that count as success come from
 * RequestWithServiceIdAndOperationId.
 */
package technology.cariad.cat.mbb.plugandcharge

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

internal class GetVehicleStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<PlugAndCharge.Report?>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = PNC_ENDPOINT.appending("vehicles/{vin}/")

    override val serviceId: ServiceId
        get() = ServiceId.plugAndCharge

    override val operationId: OperationId
        get() = OperationId.plugAndChargeGetVehicleStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // This uses the same vehicles/{vin}/ endpoint as activation, but as a GET on status with
        // only the authorization headers.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("status")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The return type is non-null although the generic type is Report?, so this request never
     * yields null; the whole body goes to the Report constructor.
     */
    override fun createResult(httpResponse: HttpResponse): PlugAndCharge.Report {
        return PlugAndCharge.Report(httpResponse.dataAsJson)
    }
}
