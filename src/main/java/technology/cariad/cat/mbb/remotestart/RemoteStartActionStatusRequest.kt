/*
 * Polls the status of one pending remote start action and merges the reply into a copy of that
 * action. request() GETs the status path built from the action's id. createResult() reads "status"
 * and "errorCode" from the JSON body, and id and type carry over from the pending action.
 */
package technology.cariad.cat.mbb.remotestart

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull

/**
 * Gets the status of a pending Remote Start action. Returns the [pendingAction] with updated state and error, or
 * null if the response has no content.
 */
internal class RemoteStartActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val pendingAction: RemoteStartAction
) : RequestWithServiceIdAndOperationId<RemoteStartAction?>(mbbConnector, operationList) {

    override val baseUri: Uri get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint get() = RS_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.remoteStart

    override val operationId: OperationId get() = OperationId.remoteStartGetActionStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // pendingAction.id is the requestId stored by RemoteStartActionRequest.parseAction(); id
        // abc gives bs/remotestart/v1/vehicles/{vin}/request/abc/status.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("request/${pendingAction.id}/status")
        ).authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .parameterEncoding(ParameterEncoding.URL)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RemoteStartAction? {
        // The body is parsed only when data is non-null and non-empty, so an empty reply never
        // reaches dataAsJson.
        val jsonBody = httpResponse.data?.takeIf { it.isNotEmpty() }?.let {
            httpResponse.dataAsJson
        }
        // A JSON object with no keys, such as {}, counts as no content too and yields null.
        return if (jsonBody != null && jsonBody.length() != 0) {
            // status is converted to RemoteStartAction.State via stringEnum. A present errorCode
            // is mapped through remoteStartError, while a missing one sets error to null, dropping
            // any earlier error on the copy.
            pendingAction.copy(
                state = jsonBody.stringEnum<RemoteStartAction.State>("status"),
                error = jsonBody.stringOrNull("errorCode")?.let { it.remoteStartError }
            )
        } else {
            null
        }
    }
}
