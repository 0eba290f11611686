/*
 * Fetches the current state of one remote profile timer action with a GET on actions/{id} under
 * the service endpoint. The connector and operation list go to the base class, and this class
 * supplies the base URI, the endpoint, the service id and the action-status operation id.
 * createResult does not build a new action from the reply. It copies the action passed at
 * construction and replaces only state and failureReason, so id and type stay as they were.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnum

internal class GetActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: RemoteProfileTimerAction
) : RequestWithServiceIdAndOperationId<RemoteProfileTimerAction>(mbbConnector, operationList) {

    override val baseUri
        get() = mbbConnector.malBaseURL

    override val endpoint
        get() = RPT_ENDPOINT

    override val serviceId
        get() = ServiceId.remoteProfileTimer

    override val operationId
        get() = OperationId.remoteProfileTimerActionStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is "actions/" followed by action.id as it stands, for example "actions/42" for
        // an action whose id is "42".
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("actions/${action.id}")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RemoteProfileTimerAction {
        return httpResponse.dataAsJson.jsonObject("action").let { json ->

            val currentState = json.stringEnum<RemoteAction.State>("actionState")
            // The copy takes failureReason from this reply alone, so a value held by the earlier
            // action is replaced, possibly with null.
            val failureReason =
                json.intEnumOrNull<RemoteProfileTimerActionError>("errorCode")

            action.copy(
                state = currentState,
                failureReason = failureReason
            )
        }
    }
}
