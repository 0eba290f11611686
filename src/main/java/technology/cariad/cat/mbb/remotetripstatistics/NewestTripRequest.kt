/*
 * Fetches the single newest trip of one trip type from the trip-statistics service. The request is
 * a GET to tripdata/<type value> under RTS_ENDPOINT on the connector's falBaseURL, with a
 * valueless "newest" URL parameter. A 204 response yields null. A 200 response yields a Trip built
 * from the "tripData" JSON member.
 */
package technology.cariad.cat.mbb.remotetripstatistics

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

internal class NewestTripRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val type: TripType
) : RequestWithServiceIdAndOperationId<Trip?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val acceptedHttpStatus = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override val endpoint: MBBEndpoint
        get() = RTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteTripStatistics

    override val operationId: OperationId
        get() = OperationId.remoteTripStatisticsGetTripData

    /**
     * Appending ".newest" keeps this request's identifier distinct from the inherited one. That
     * inherited identifier may be shared by other requests using the same GetTripData operation.
     */
    override val uniqueRequestIdentifier: String
        get() = super.uniqueRequestIdentifier + ".newest"

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The "newest" parameter carries a null value and acts as a bare flag; the trip type's
        // value forms the final path segment.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("tripdata/${type.value}")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(mapOf("newest" to null))
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    /**
     * 204 means there is no trip to return, so the body is not parsed and the result is null.
     */
    override fun createResult(httpResponse: HttpResponse): Trip? {
        if (HttpStatus.NO_CONTENT == httpResponse.status)
            return null

        return httpResponse.dataAsJson.get("tripData") {
            Trip(it)
        }
    }
}
