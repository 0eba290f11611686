/*
 * Polls the status of one remote-heating action and folds the reply back into that action. The
 * overrides tie the request to the remoteHeating service and its get-request-status operation, on
 * the RAH endpoint under the connector's fal base URL. request turns the URI, endpoint and
 * authorization headers it is given into an authorized GET. createResult reads the reply into a
 * copy of the action passed to the constructor, with only state and error updated.
 */
package technology.cariad.cat.mbb.remoteheating

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum

internal class StatusRequest(
    mbbConnector: MBBConnector,
    @Suppress("SameParameterValue") operationList: OperationList,
    private val action: HeatingAction
): RequestWithServiceIdAndOperationId<HeatingAction>(mbbConnector, operationList) {
    /**
     * A getter rather than a stored value, so the connector's URL is read again on every access.
     */
    override val baseUri: Uri get() = mbbConnector.falBaseURL
    override val endpoint:  MBBEndpoint get() = RAH_ENDPOINT
    override val serviceId: ServiceId get() = ServiceId.remoteHeating
    override val operationId: OperationId get() = OperationId.remoteHeatingGetRequestStatus

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is appended to the endpoint passed in, not to RAH_ENDPOINT itself; for an
        // action id of 42 it ends in requests/42/status.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("requests/${action.id}/status")
        ).authorizationHeaders(
            authorizationHeaders
        ).build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): HeatingAction {
        // org.json's getJSONObject throws JSONException when requestStatusResponse is missing or
        // is not an object.
        val statusJson = httpResponse.dataAsJson.getJSONObject("requestStatusResponse")
        // copy keeps every other field of the original action; when intOrNull gives null, the
        // copy's error is null, replacing any error the old action held.
        return action.copy(
            state = statusJson.stringEnum(HeatingAction.State::class, "status"),
            error = statusJson.intOrNull("error")?.let {
                it.heatingActionError
            }
        )
    }
}
