/*
 * Asks for quick climatisation to stop and returns the pending action the server reports. It
 * mirrors the quick-start request: the same base URI, endpoint, service id and action path. The
 * differences are the operation id remoteHeatingQuickStop and a body with active set to false and
 * no duration. request builds the POST, and parseAction tags the 202 reply as a QUICK_STOP
 * HeatingAction.
 */
package technology.cariad.cat.mbb.remoteheating

import android.net.Uri

import org.json.JSONException
import org.json.JSONObject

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
import technology.cariad.cat.utility.extensions.encode

class QuickStopRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securityToken: String?,
) : PendingActionRequest<HeatingAction>(
    mbbConnector,
    operationList
) {
    /**
     * As with quick start, ACCEPTED is the only status listed.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RAH_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteHeating

    override val operationId: OperationId
        get() = OperationId.remoteHeatingQuickStop

    /**
     * The getter rebuilds the JSON on every access. Its only value is active set to false under
     * the key path performAction, quickstop; no duration is sent.
     */
    val body: JSONObject
        get() {
            return JSONObject()
                .encode(false, "performAction", "quickstop", "active")
        }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Uses the same builder chain as quick start, but here the security token is set before
        // the push-token flag.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("action")
        )
            .authorizationHeaders(authorizationHeaders)
            .securityToken(securityToken)
            .includePushToken(true)
            .body(body)
            .build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun parseAction(httpResponse: HttpResponse): HeatingAction {
        // Passes the full JSON reply to HeatingAction along with the QUICK_STOP type.
        return HeatingAction(
            HeatingAction.Type.QUICK_STOP,
            httpResponse.dataAsJson
        )
    }
}
