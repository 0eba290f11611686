/*
 * Sends a remote departure timer action as a POST to the timer/actions path and turns the response
 * into a RemoteDepartureTimeAction. The PendingActionRequest base gets the connector, base URI,
 * endpoint, service ID and accepted status from the overrides here. request() builds the call from
 * the authorization headers, a push token, the optional security token and a body rendered by the
 * action type. parseAction pairs the response's action object with the same action type that
 * produced the body.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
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
import technology.cariad.cat.utility.extensions.get

internal class ActionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val actionType: RemoteDepartureTimeActionType,
    override val operationId: OperationId,
    private val supportsUTCDateFormat: Boolean,
    private val securityToken: String?,
) : PendingActionRequest<RemoteDepartureTimeAction>(mbbConnector, operationList) {

    /**
     * Appends timer/actions to whichever endpoint is passed in, and reads body again on each call,
     * so the JSON is built fresh every time a request is made.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ) =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("timer/actions")
        ).authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .securityToken(securityToken)
            .body(body)
            .build()

    /***************************************************
     * PendingActionRequest Implementation
     ***************************************************/

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RDT_ENDPOINT

    /**
     * HTTP 202 Accepted is the only status listed as accepted for this request.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val serviceId: ServiceId
        get() = ServiceId.remoteDepartureTimer


    /**
     * Takes the "action" object from the response JSON and wraps it with this request's
     * actionType, so the result carries the type that built the request body.
     */
    override fun parseAction(httpResponse: HttpResponse): RemoteDepartureTimeAction =
        httpResponse.dataAsJson.get("action") {
            RemoteDepartureTimeAction(it, actionType)
        }

    /**
     * This is a getter, not a stored value, so toJsonBody runs with the current
     * supportsUTCDateFormat flag each time body is read.
     */
    val body: JSONObject
        get() = actionType.toJsonBody(supportsUTCDateFormat)
}
