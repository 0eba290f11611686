/*
 * Sends a departure timer map and heater mode to the remote heating service as a pending action.
 * The class supplies the service, operation and endpoint values, request builds the POST call, and
 * parseAction wraps the reply as a SET_TIMERS heating action.
 */
package technology.cariad.cat.mbb.remoteheating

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

internal class DepartureTimersRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val timers: Map<TimerId, DepartureTimer>,
    private val heaterMode: HeaterMode,
    private val securityToken: String?,
    private val supportsUTCDateFormat: Boolean
    ) : PendingActionRequest<HeatingAction>(mbbConnector, operationList)
{
    override val serviceId get() = ServiceId.remoteHeating
    /**
     * The operation id comes from the timers map being sent, not from a fixed value.
     */
    override val operationId get() = timers.operationId
    override val endpoint: MBBEndpoint get() = RAH_ENDPOINT
    override val baseUri get() = mbbConnector.falBaseURL

    /**
     * Rebuilt on every access. Each timer is serialized with its map key as timerID, so the key
     * decides the id. The list and heaterMode are nested under performAction.departureTimers.
     */
    val body get() = JSONObject()
        .encode(timers.map { it.value.toJsonBody(it.key, supportsUTCDateFormat) },
                 "performAction", "departureTimers","departureTimer")
        .encode(heaterMode.value,
                "performAction","departureTimers","heaterMode")

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Posts to the caller's endpoint with an action path segment appended. It includes the
        // push token and passes the optional security token on to the builder.
        return MBBHttpRequestBuilder(mbbConnector,
                method = Method.POST,
                baseUri = baseUri,
                endpoint = mbbEndpoint.appending("action"))
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .securityToken(securityToken)
            .body(body)
            .build()
    }

    override fun parseAction(httpResponse: HttpResponse): HeatingAction {
        return HeatingAction(HeatingAction.Type.SET_TIMERS, httpResponse.dataAsJson)
    }

    /**
     * Only HTTP 202 Accepted counts as an accepted status for this request.
     */
    override val acceptedHttpStatus get() = arrayOf(HttpStatus.ACCEPTED)
}
