/*
 * Fetches the current state of one earlier remote battery charge action with a GET on
 * charger/actions/{id} under the FAL base URL. A 200 response is parsed from its "action" key. A
 * 204 or 404 response yields null instead of an error. The parsed action keeps the type of the
 * action passed in, so the caller's action type carries across polls.
 */
package technology.cariad.cat.mbb.remotebatterycharge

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

internal class RemoteBatteryChargeActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: RemoteBatteryChargeAction
) :
    RequestWithServiceIdAndOperationId<RemoteBatteryChargeAction?>(mbbConnector, operationList) {

    /**
     * 204 and 404 are accepted alongside 200 so that createResult can map them to null rather than
     * have them treated as failures.
     */
    override val acceptedHttpStatus get() = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND)

    override val baseUri get() = mbbConnector.falBaseURL

    override val endpoint get() = RBC_FAL_ENDPOINT

    override val serviceId get() = ServiceId.remoteBatteryCharge

    override val operationId get() = OperationId.remoteBatteryChargeGetJobStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("charger/actions/${action.id}")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RemoteBatteryChargeAction? {
        return when (httpResponse.status) {
            // With no content, or no such action found, there is nothing to parse, so the result
            // is null.
            HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND -> {
                null
            }
            else -> {
                // The type is copied from the polled action rather than taken from the response.
                httpResponse.dataAsJson.get("action") { RemoteBatteryChargeAction(it, action.type) }
            }
        }
    }
}
