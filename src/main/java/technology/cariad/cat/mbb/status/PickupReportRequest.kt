/*
 * Requests the status of the vehicle status report request identified by actionId and reads the
 * reply as an InstrumentClusterReport. The overridden properties supply the base URI, endpoint,
 * service ID and operation ID to RequestWithServiceIdAndOperationId. request builds a GET from the
 * base URI, endpoint and authorization headers it is given, and createResult turns the HTTP
 * response into the report.
 */
package technology.cariad.cat.mbb.status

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
import technology.cariad.cat.utility.extensions.jsonObject

internal class PickupReportRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val actionId: String
) : RequestWithServiceIdAndOperationId<InstrumentClusterReport>(mbbConnector, operationList) {

    /**
     * Requests are addressed to the connector's falBaseURL.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = VSR_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.vehicleStatusReport
    override val operationId: OperationId
        get() = OperationId.vehicleStatusReportGetCurrentVehicleDataById

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("requests/$actionId/status")
        )
            .authorizationHeaders(authorizationHeaders).header(
                Header.ACCEPT_LANGUAGE, "de-DE"
            )
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): InstrumentClusterReport {
        return InstrumentClusterReport(
            httpResponse.dataAsJson.jsonObject("CurrentVehicleDataByRequestResponse")
        )
    }
}
