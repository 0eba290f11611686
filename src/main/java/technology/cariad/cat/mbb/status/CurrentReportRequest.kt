/*
 * Builds the POST that asks for a fresh vehicle status report and turns the accepted reply into a
 * VehicleStatusReportAction. The overridden properties give the PendingActionRequest parent the
 * endpoint, base URI, accepted status and the operation and service IDs for this call. request()
 * assembles the HTTP request and parseAction() reads the reply, both using the includePushToken
 * flag set at construction.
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
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class CurrentReportRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val includePushToken: Boolean,
) : PendingActionRequest<VehicleStatusReportAction>(
    mbbConnector,
    operationList
) {

    override val endpoint: MBBEndpoint
        get() = VSR_ENDPOINT

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * Only 202 Accepted is listed; a 200 reply is not in the array.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.ACCEPTED)

    override val operationId: OperationId
        get() = OperationId.vehicleStatusReportGetCurrentVehicleData

    override val serviceId: ServiceId
        get() = ServiceId.vehicleStatusReport

    /**
     * The call goes to the given endpoint with "requests" appended, carries the passed
     * authorization headers, and always sends a fixed de-DE Accept-Language.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            endpoint = mbbEndpoint.appending("requests")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(includePushToken)
            .header(Header.ACCEPT_LANGUAGE, "de-DE")
            .build()

    /**
     * The action is built from the reply's JSON body plus the same includePushToken value that
     * request() handed to the builder.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun parseAction(httpResponse: HttpResponse): VehicleStatusReportAction =
        VehicleStatusReportAction(
            httpResponse.dataAsJson,
            includePushToken,
        )

}
