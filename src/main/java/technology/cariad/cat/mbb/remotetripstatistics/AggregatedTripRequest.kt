/*
 * Fetches aggregated trip data of one trip type between two dates from the trip-statistics
 * service. The request is a GET under RTS_ENDPOINT on the connector's falBaseURL, with URL-encoded
 * type, from and to parameters. Both 200 and 204 count as success. createResult turns 204 into
 * null and otherwise builds a Trip from the response's "tripData" JSON member.
 */
package technology.cariad.cat.mbb.remotetripstatistics

import android.net.Uri

import java.util.Date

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
import technology.cariad.cat.utility.extensions.utcFormat

internal class AggregatedTripRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val from: Date,
    private val to: Date,
    private val type: TripType
) : RequestWithServiceIdAndOperationId<Trip?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * 204 is accepted alongside 200, so createResult must handle an empty response as well as a
     * JSON body.
     */
    override val acceptedHttpStatus = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override val endpoint: MBBEndpoint
        get() = RTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteTripStatistics

    override val operationId: OperationId
        get() = OperationId.remoteTripStatisticsGetAggregatedTripData

    /**
     * Rebuilt on each access; the fixed "aggregated" type selects aggregated data, and both dates
     * pass through utcFormat.
     */
    val parameters: Map<String, String>
        get() = mapOf(
            "type" to "aggregated",
            "from" to from.utcFormat(),
            "to" to to.utcFormat()
        )

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The trip type's value becomes the last path segment after "tripdata/", so each TripType
        // addresses its own resource.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("tripdata/${type.value}")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): Trip? {
        // A 204 response carries no body, so null is returned before any attempt to read JSON.
        if (HttpStatus.NO_CONTENT == httpResponse.status)
            return null
        return httpResponse.dataAsJson.get("tripData") { Trip(it) }
    }
}
