/*
 * Fetches climatisation settings and status for a vehicle with a GET request. The base class takes
 * the endpoint, service id, operation id and base URI declared here, and calls request() with
 * authorization headers to build the call. createResult() turns the response into a
 * RemotePretripClimatisationReport, or null when there is no body.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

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

class SettingsAndStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<RemotePretripClimatisationReport?>(mbbConnector, operationList) {

    override val endpoint: MBBEndpoint
        get() = RPC_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remotePretripClimatisation

    override val operationId: OperationId
        get() = OperationId.remotePretripClimatisationGetStatusAndSettings

    /**
     * Both 204 and 200 are accepted, so the result type is nullable to cover the empty 204 case.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.OK)

    /**
     * The base URI comes from falBaseURL on the connector, not from the endpoint.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * Builds the call by appending "climater" to the endpoint path; the caller supplies the
     * headers.
     */
    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("climater")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): RemotePretripClimatisationReport? {
        return when (httpResponse.status) {
            // A 204 has no body to parse, so it yields null; any other accepted status is parsed
            // through the nested "climater" JSON constructor.
            HttpStatus.NO_CONTENT -> null
            else -> RemotePretripClimatisationReport(httpResponse.dataAsJson)
        }
    }
}
