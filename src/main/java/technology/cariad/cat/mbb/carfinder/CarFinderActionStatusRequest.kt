/*
 * Polls the status of one car-finder request and rebuilds the action from the reply. The service
 * and operation ids name the call, request builds a GET for this action's id, and createResult
 * parses the response into a new CarFinderAction that keeps the same id.
 */
package technology.cariad.cat.mbb.carfinder

import android.net.Uri

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnum

internal class CarFinderActionStatusRequest(mbbConnector: MBBConnector,
                                            operationList: OperationList,
                                            private val action: CarFinderAction)
    : RequestWithServiceIdAndOperationId<CarFinderAction>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL
    override val endpoint: MBBEndpoint
        get() = CF_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.carFinder
    override val operationId: OperationId
        get() = OperationId.carFinderRequestStatus

    /**
     * Appends requests/{id}/status to the given endpoint and accepts either the car-finder v2
     * content type or plain JSON.
     */
    override fun request(baseUri: Uri,
                         mbbEndpoint: MBBEndpoint,
                         authorizationHeaders: Map<Header, String>): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.GET,
        baseUri,
        mbbEndpoint.appending("requests/${action.id}/status"))
        .authorizationHeaders(authorizationHeaders)
        .acceptedContentTypes(setOf(CAR_FINDER_V2_CONTENT_TYPE, ContentType.APPLICATION_JSON))
        .build()

    override fun createResult(httpResponse: HttpResponse): CarFinderAction {
        // Both the status and the optional position are read from inside the requestStatusResponse
        // object.
        val jsonObject = httpResponse.dataAsJson.jsonObject("requestStatusResponse")
        // The status string is matched to a State by its value, so request_successful gives
        // SUCCESSFUL.
        val state = jsonObject.stringEnum<CarFinderAction.State>("status")
        // A location is built only when position is present; latitude and longitude are read as
        // integers in microdegrees, the heading may be absent, and no date is taken from the
        // reply.
        val location = if (jsonObject.has("position"))
            CarFinderLocation (
                date = null,
                coordinate = Coordinate(latitudeInMicrodegrees = jsonObject.int("position", "carCoordinate", "latitude"),
                                        longitudeInMicrodegrees = jsonObject.int("position", "carCoordinate", "longitude")),
                heading = jsonObject.intOrNull("position", "heading", "direction"))
            else null
        // The id comes from the polled action rather than the reply, so the result always matches
        // the request that was polled.
        return CarFinderAction(id = action.id, state = state, location = location)
    }
}
