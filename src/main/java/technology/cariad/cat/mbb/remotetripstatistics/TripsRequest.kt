/*
 * Fetches the trips of one TripType recorded between two dates from the trip statistics endpoint
 * and turns the reply into a list of Trip objects. The base request class is given the service id,
 * operation id, base URI and endpoint through the overridden properties. request() receives the
 * authorization headers and builds a GET whose path ends in the trip type. It sends the type, from
 * and to values as URL-encoded query parameters. createResult then maps the reply, and a 204 or an
 * absent list both yield an empty list.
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
import technology.cariad.cat.utility.extensions.utcFormat
import technology.cariad.cat.utility.extensions.listOrNull

internal val RTS_ENDPOINT =
    MBBEndpoint("bs/tripstatistics/v1/{brand}/{country}/vehicles/{vin}/")

internal class TripsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val type: TripType,
    private val from: Date,
    private val to: Date

) : RequestWithServiceIdAndOperationId<List<Trip>>(mbbConnector, operationList) {

    // The "type" parameter is always the fixed value "list", while the actual trip type goes into
    // the path; both dates are rendered with utcFormat.
    val parameters: Map<String, String>
        get() = mapOf(
            "type" to "list",
            "from" to from.utcFormat(),
            "to" to to.utcFormat()
        )

    // 204 is accepted next to 200 so that a vehicle without trips produces a result instead of an
    // error.
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteTripStatistics

    override val operationId: OperationId
        get() = OperationId.remoteTripStatisticsGetTripData

    // The endpoint is extended with "tripdata/" plus the type value, so SHORT_TERM gives a path
    // ending in "vehicles/{vin}/tripdata/shortTerm".
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("tripdata/".plus(type.value))
        ).authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL)
            .build()

    override fun createResult(httpResponse: HttpResponse): List<Trip> {
        // A 204 reply has no body to parse, so it returns before dataAsJson is touched.
        if (httpResponse.status == HttpStatus.NO_CONTENT)
            return emptyList()

        // Reads the array at tripDataList.tripData and drops null entries; when listOrNull returns
        // null, the elvis operator turns that into an empty list.
        return httpResponse.dataAsJson.listOrNull(
            "tripDataList",
            "tripData"
        ) { jsonObject ->
            Trip(jsonObject)
        }?.filterNotNull() ?: emptyList()
    }

}
