/*
 * Fetches the position last stored for the vehicle by sending a GET to the position path under
 * CF_ENDPOINT at falBaseURL. A 200 response is parsed into a CarFinderLocation, while a 204 gives
 * null. CarFinderService.reloadReport runs this request, treats null as success with no position,
 * and rejects locations that fail isValid.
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
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

@HttpRequestBound
internal class FindCarRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<CarFinderLocation?>(
    mbbConnector,
    operationList
) {
    override val serviceId: ServiceId
        get() = ServiceId.carFinder

    override val operationId: OperationId
        get() = OperationId.carFinderFindCar

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = CF_ENDPOINT

    /**
     * 204 No Content is listed so that a vehicle with no stored position yields a null result
     * rather than a failed request.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK,
            HttpStatus.NO_CONTENT
        )

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // No push token is requested here, unlike CurrentPositionRequest; the content types
        // accepted are the same.
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("position"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(
                setOf(
                    CAR_FINDER_V2_CONTENT_TYPE,
                    ContentType.APPLICATION_JSON
                )
            )
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): CarFinderLocation? {
        val status = httpResponse.status
        // The status is checked before the body is read, because a 204 response has no JSON to
        // parse.
        if (status == HttpStatus.NO_CONTENT) return null

        val json = httpResponse.dataAsJson
        // Coordinates are not validated here; that check happens in reloadReport after the request
        // finishes.
        return json.get("storedPositionResponse") { CarFinderLocation(it) }
    }
}
