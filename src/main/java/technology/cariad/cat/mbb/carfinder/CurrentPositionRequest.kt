/*
 * Starts a current-position measurement by sending a GET to the currentPosition path under
 * CF_ENDPOINT at falBaseURL. The push token is included, and the response body is parsed into the
 * CarFinderAction that CarFinderService.requestCurrentPosition hands to pending-action handling.
 * Later polling of that action goes through CarFinderActionStatusRequest, not this class.
 */
package technology.cariad.cat.mbb.carfinder

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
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

@HttpRequestBound
internal class CurrentPositionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : PendingActionRequest<CarFinderAction>(mbbConnector, operationList) {
    override val serviceId: ServiceId
        get() = ServiceId.carFinder

    override val operationId: OperationId
        get() = OperationId.carFinderCurrentPosition

    /**
     * Only 202 Accepted is listed, because the measurement is started here and not finished; a 200
     * or 204 is not in the list.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.ACCEPTED
        )

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = CF_ENDPOINT

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // Unlike FindCarRequest, the push token is included. Both the car finder v2 content type
        // and plain JSON are accepted.
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("currentPosition"))
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .acceptedContentTypes(
                setOf(
                    CAR_FINDER_V2_CONTENT_TYPE,
                    ContentType.APPLICATION_JSON
                )
            )
            .build()
    }

    override fun parseAction(httpResponse: HttpResponse): CarFinderAction {
        val json = httpResponse.dataAsJson
        // The action is built from the currentPositionResponse object of the response body, not
        // from the root of the JSON.
        return json.get("currentPositionResponse") { CarFinderAction(it) }
    }
}
