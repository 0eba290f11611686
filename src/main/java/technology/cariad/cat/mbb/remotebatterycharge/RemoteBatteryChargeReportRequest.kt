/*
 * Fetches a vehicle's battery-charge settings and status with a GET request and turns the answer
 * into a RemoteBatteryChargeReport, or into null when the server returns no content. The
 * overridden properties give the base class the FAL base URI and endpoint, the service and
 * operation ids, and the accepted statuses. request builds the HTTP call and createResult maps the
 * response.
 */
package technology.cariad.cat.mbb.remotebatterycharge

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
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class RemoteBatteryChargeReportRequest(mbbConnector: MBBConnector, operationList: OperationList) :
    RequestWithServiceIdAndOperationId<RemoteBatteryChargeReport?>(mbbConnector = mbbConnector, operationList = operationList)
{
    /**
     * Both 200 and 204 are accepted; createResult maps 204 to a null report instead of treating it
     * as a failure.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NO_CONTENT
        )

    /**
     * Pairs the FAL base URL with RBC_FAL_ENDPOINT, whose path holds brand and country
     * placeholders as well as the VIN.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RBC_FAL_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteBatteryCharge

    override val operationId: OperationId
        get() = OperationId.remoteBatteryChargeGetStatusAndSettings

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Appends "charger" to the endpoint, so the call goes to .../vehicles/{vin}/charger with
        // the authorization headers and no body.
        return MBBHttpRequestBuilder(
            mbbConnector = this.mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("charger")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RemoteBatteryChargeReport? {
        // A 204 answer has no body to parse, so it gives null; the other accepted status, 200, is
        // parsed through the constructor that reads the nested "charger" object.
        return if (httpResponse.status == HttpStatus.NO_CONTENT) null
        else RemoteBatteryChargeReport(jsonObject = httpResponse.dataAsJson)
    }
}
