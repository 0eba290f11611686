/*
 * Asks the server for the current status of one action that was issued earlier. The overridden
 * properties supply the base URL, the endpoint template, and the service and operation ids that
 * are checked against the operation list. request builds an authorized GET for that action's id,
 * and createResult turns the reply into a fresh action or null.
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
import technology.cariad.cat.utility.extensions.get

class RemotePretripClimatisationActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: RemotePretripClimatisationAction,
) : RequestWithServiceIdAndOperationId<RemotePretripClimatisationAction?>(
    mbbConnector,
    operationList,
) {
    /**
     * NO_CONTENT and NOT_FOUND count as accepted answers rather than errors; createResult maps
     * both to null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND, HttpStatus.OK)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RPC_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remotePretripClimatisation

    override val operationId: OperationId
        get() = OperationId.remotePretripClimatisationGetJobStatus

    /**
     * The path climater/actions/<id> is appended to the endpoint, which still carries the brand,
     * country and vin placeholders.
     */
    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("climater/actions/${action.id}"),
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * Of the three accepted statuses, only OK reaches the parse branch. It reads the nested action
     * object through the status constructor and keeps the type of the original action. A 404, for
     * example, yields null instead of an exception.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): RemotePretripClimatisationAction? {
        return if (httpResponse.status != HttpStatus.NO_CONTENT && httpResponse.status != HttpStatus.NOT_FOUND) {
            httpResponse.dataAsJson.get("action") { RemotePretripClimatisationAction(
                it,
                action.type,
            ) }
        } else {
            null
        }
    }
}
