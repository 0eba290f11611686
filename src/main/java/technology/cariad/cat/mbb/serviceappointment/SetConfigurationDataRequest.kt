/*
 * Builds the HTTP PUT that writes a service appointment configuration: the configuration's JSON
 * goes under the "OTVConfigurationData" key as the body and is sent to the endpoint's
 * "configuration" path with a vendor JSON content type and the given authorization headers. Only
 * 204 No Content is listed as accepted, and the reply body is not read.
 */
package technology.cariad.cat.mbb.serviceappointment

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.encode

internal class SetConfigurationDataRequest(
    mbbConnector: MBBConnector,
    currentOperationList: OperationList,
    private val configuration: Configuration,
) : ServiceAppointmentRequest<EmptyResult>(mbbConnector, currentOperationList) {

    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.NO_CONTENT)

    /**
     * Matches the operation id that ServiceAppointmentService.setConfiguration passes when it
     * builds this request.
     */
    override val operationId: OperationId
        get() = OperationId.serviceAppointmentSetConfiguration

    /**
     * Rebuilt from configuration.toJSON() on every read rather than stored.
     */
    internal val body: JSONObject
        get() = JSONObject().encode(configuration.toJSON(), key = "OTVConfigurationData")

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.PUT,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending(path = "configuration")
    )
        .authorizationHeaders(authorizationHeaders)
        .header(Header.CONTENT_TYPE, "application/vnd.vwg.mbb.onlineTerminvereinbarung_v2_0_2+json;charset=utf-8")
        .body(body)
        .build()

    /**
     * The response is never parsed; each reply maps to the same EmptyResult value.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult
}
