/*
 * Deletes trip data of one trip type from the trip-statistics service, either every trip or only
 * listed trip IDs. The request is a DELETE to tripdata/<type value> under RTS_ENDPOINT on the
 * connector's falBaseURL. The choice between the two modes rests solely on whether idsToDelete is
 * null. Only 204 is accepted as success, and the response body is never read.
 */
package technology.cariad.cat.mbb.remotetripstatistics

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class DeleteTripsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val type: TripType,
    private val idsToDelete: List<String>? = null
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * Only 204 is listed, so a successful delete is expected to return no content.
     */
    override val acceptedHttpStatus = arrayOf(HttpStatus.NO_CONTENT)

    override val endpoint: MBBEndpoint
        get() = RTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteTripStatistics

    override val operationId: OperationId
        get() = OperationId.remoteTripStatisticsDeleteTripData

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // A null list sends an "all" parameter with no value. A list sends comma-joined IDs, for
        // example ["a", "b"] giving tripids=a,b. An empty list still takes the tripids branch with
        // an empty value rather than deleting all trips.
        val parameters = when (idsToDelete) {
            null -> mapOf("all" to null)
            else -> mapOf("tripids" to idsToDelete.joinToString(","))
        }
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.DELETE,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("tripdata/${type.value}")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    /**
     * The body is ignored; reaching this point with an accepted status is the whole result.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
