/*
 * Fetches the job status of an earlier vehicle status report action and turns it into an action
 * state. The class supplies the base URI, endpoint, service id and operation id to its request
 * base, builds a GET to requests/{action.id}/jobstatus with the given authorization headers, and
 * parses the response body into a `State`, or null on a 404.
 */
package technology.cariad.cat.mbb.status

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.stringEnum

internal class VehicleStatusReportActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: VehicleStatusReportAction
) : RequestWithServiceIdAndOperationId<VehicleStatusReportAction.State?>(mbbConnector, operationList) {

    /**
     * NOT_FOUND is listed next to OK so that a 404 response is passed to createResult.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)
    override val baseUri: Uri get() = mbbConnector.falBaseURL
    override val endpoint: MBBEndpoint get() = VSR_ENDPOINT
    override val serviceId get() = ServiceId.vehicleStatusReport
    override val operationId get() = OperationId.vehicleStatusReportGetRequestStatus

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // The path is appended to the endpoint, so an action id "abc" gives
        // ".../vehicles/{vin}/requests/abc/jobstatus".
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("requests/${action.id}/jobstatus"))
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT_LANGUAGE, "de-DE")
            .build()
    }

    // An unknown request (404) yields no state.
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): VehicleStatusReportAction.State? {
        return if (httpResponse.status == HttpStatus.NOT_FOUND) {
            null
        } else {
            val data = httpResponse.dataAsJson
            // Reads the string at requestStatusResponse.status and matches it to a `State`
            // constant; parse problems surface as the declared exceptions.
            data.stringEnum(VehicleStatusReportAction.State::class, "requestStatusResponse", "status")
        }
    }
}
