/*
 * Builds the POST request that asks the remote profile timer service to carry out a timer or
 * profile change, and turns the reply into a RemoteProfileTimerAction. The connector and operation
 * list go to the base class. This class supplies the base URI, endpoint, service and operation
 * ids, the accepted status, the request itself and the parsing of the reply. Both the operation id
 * and the JSON body come from actionType, so one class covers all three set variants.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import android.net.Uri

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
import technology.cariad.cat.utility.extensions.get

internal class FireActionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    val actionType: RemoteProfileTimerActionType
) :
    PendingActionRequest<RemoteProfileTimerAction>(mbbConnector, operationList) {

    override val acceptedHttpStatus = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri
        get() = mbbConnector.malBaseURL

    override val endpoint
        get() = RPT_ENDPOINT

    override val serviceId
        get() = ServiceId.remoteProfileTimer

    override val operationId
        get() = when (actionType) {
            // RequestCurrent has no set operation here, so reading operationId for it throws; only
            // the three set variants get an operation id.
            RemoteProfileTimerActionType.RequestCurrent -> throw IllegalStateException("Not supported")
            is RemoteProfileTimerActionType.SetTimers -> OperationId.remoteProfileTimerSetTimers
            is RemoteProfileTimerActionType.SetProfiles -> OperationId.remoteProfileTimerSetProfiles
            is RemoteProfileTimerActionType.SetTimersAndProfiles -> OperationId.remoteProfileTimerSetTimersAndProfiles
        }

    /**
     * Posts the JSON body from actionType to the service endpoint with "actions" appended. It adds
     * the given authorization headers and calls includePushToken(true).
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("actions")
        ).authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(actionType.toJsonBody()).build()
    }

    /**
     * Reads the "action" object from the response JSON and builds the action through its
     * JSONObject constructor, which expects the actionId, actionState and errorCode fields.
     */
    override fun parseAction(httpResponse: HttpResponse): RemoteProfileTimerAction {
        return httpResponse.dataAsJson.get("action") {
            RemoteProfileTimerAction(it)
        }
    }
}
