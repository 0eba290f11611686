/*
 * Fetches the current remote-heating status as a HeatingReport. The class gives
 * RequestWithServiceIdAndOperationId its service and operation ids, base URI, endpoint and
 * accepted statuses. request builds a GET on the endpoint's status path with the given
 * authorization headers. createResult then turns the response into a report. A 204 reply yields
 * null rather than an error, which is why the result type is nullable.
 */
package technology.cariad.cat.mbb.remoteheating

import android.net.Uri

import org.json.JSONException

import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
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
import technology.cariad.cat.utility.extensions.get

class HeatingReportRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    val supportsUTCDateFormat: Boolean
) : RequestWithServiceIdAndOperationId<HeatingReport?>(mbbConnector, operationList) {

    /**
     * Both statuses are listed because createResult handles each one: OK carries a body to decode,
     * and NO_CONTENT maps to null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NO_CONTENT
        )

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RAH_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteHeating

    override val operationId: OperationId
        get() = OperationId.remoteHeatingGetStatus

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Appends status to the endpoint, so the GET targets that sub-path under the given base
        // URI.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("status")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): HeatingReport? {
        // No content means there is no report to decode
        if (httpResponse.status == HttpStatus.NO_CONTENT) return null

        // Reads the statusResponse entry of the JSON body and builds the report from it. The
        // constructor's supportsUTCDateFormat flag is forwarded unchanged to every HeatingReport
        // created here.
        return httpResponse.dataAsJson.get("statusResponse") {
            HeatingReport(it, supportsUTCDateFormat)
        }
    }
}
