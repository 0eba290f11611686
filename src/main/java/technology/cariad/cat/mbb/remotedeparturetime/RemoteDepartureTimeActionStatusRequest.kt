/*
 * Fetches the current status of a remote departure timer action that already has an id. request
 * issues an authorized GET under the RDT endpoint on the connector's falBaseURL. createResult
 * turns the reply's "action" object into a new RemoteDepartureTimeAction that carries the polled
 * action's type. serviceId and operationId tie the call to the timer service's job-status
 * operation.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

class RemoteDepartureTimeActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: RemoteDepartureTimeAction
) : RequestWithServiceIdAndOperationId<RemoteDepartureTimeAction?>(
    mbbConnector = mbbConnector,
    operationList = operationList
) {

    /**
     * OK, NO_CONTENT and NOT_FOUND are accepted, and createResult maps the latter two to null
     * instead of parsing a body.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NO_CONTENT,
            HttpStatus.NOT_FOUND
        )

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RDT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteDepartureTimer

    override val operationId: OperationId
        get() = OperationId.remoteDepartureTimerGetJobStatus

    /**
     * Appends the action id to the endpoint path, so id "42" requests timer/actions/42. The GET
     * carries only the authorization headers and no body.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("timer/actions/${action.id}")
        )
            .authorizationHeaders(authorizationHeaders = authorizationHeaders)
            .build()

    override fun createResult(httpResponse: HttpResponse): RemoteDepartureTimeAction? {
        // No action status is available for these responses
        if (httpResponse.status == HttpStatus.NO_CONTENT || httpResponse.status == HttpStatus.NOT_FOUND) {
            return null
        }

        // Parses the nested "action" object with the secondary constructor. The type is copied
        // from the polled action because that constructor reads none from the JSON.
        return httpResponse.dataAsJson.get("action") { actionJsonObject ->
            RemoteDepartureTimeAction(
                jsonObject = actionJsonObject,
                actionType = action.type
            )
        }
    }
}
