/*
 * Sends a remote pre-trip climatisation action to the vehicle backend and reads back the resulting
 * pending action. It supplies the hooks that PendingActionRequest consumes: service and operation
 * ids, accepted status, endpoint, base URI, the HTTP request and the response parser. The request
 * is a POST to climater/actions below RPC_ENDPOINT on the connector's falBaseURL, with a JSON body
 * holding the action type and, when present, the climater settings.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import android.net.Uri

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get

/**
 * The action type is used twice, for the body's action type and for tagging the parsed action, so
 * both always agree.
 */
internal class ActionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val actionType: RemotePretripClimatisationActionType,
    override val operationId: OperationId,
    private val climaterSettings: ClimaterSettings? = null,
    private val securityToken: String? = null
) : PendingActionRequest<RemotePretripClimatisationAction>(mbbConnector, operationList) {
    override val serviceId: ServiceId
        get() = ServiceId.remotePretripClimatisation

    /**
     * Only 202 Accepted is listed here, so a 200 or 204 reply is not among the accepted statuses.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val endpoint: MBBEndpoint
        get() = RPC_ENDPOINT

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The optional security token is passed to the builder as is, and a push token is always
        // requested.
        return MBBHttpRequestBuilder(mbbConnector, Method.POST, baseUri, mbbEndpoint.appending("climater/actions"))
            .authorizationHeaders(authorizationHeaders)
            .securityToken(securityToken)
            .includePushToken(true)
            .body(body)
            .build()
    }

    override fun parseAction(httpResponse: HttpResponse): RemotePretripClimatisationAction {
        // Only the object under the "action" key is parsed; the original action type is handed
        // along because the constructor receives it separately from the JSON.
        return httpResponse.dataAsJson.get("action") {
            RemotePretripClimatisationAction(it, actionType)
        }
    }

    /**
     * The body is rebuilt on each read, so it reflects the constructor arguments.
     */
    val body: JSONObject
        get() {
            // The settings are added only when toRequestBody returns non-null, which it does not
            // when every setting is null, so such a body carries only the action type.
            return JSONObject()
                .encode(actionType.value, "action", "type")
                .encodeNonNull(climaterSettings?.toRequestBody(), "action", "settings")
        }
}
