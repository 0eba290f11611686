/*
 * Fetches the stored destinations for a vehicle with a GET on the destinations path of the
 * destination import endpoint. The response is turned into a DestinationReport stamped with the
 * current time. A 404 response is treated as a valid answer meaning no destination list, rather
 * than as an error.
 */
package technology.cariad.cat.mbb.destinationimport

import android.net.Uri
import java.util.Date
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
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.listOrNull

class GetDestinationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : DestinationImportRequest<DestinationReport?>(
    mbbConnector = mbbConnector,
    operationList = operationList
) {
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = DESTINATION_IMPORT_ENDPOINT

    /**
     * NOT_FOUND is listed so that a 404 reaches `createResult` instead of being rejected.
     */
    override val acceptedHttpStatus =
        arrayOf(HttpStatus.NOT_FOUND, HttpStatus.OK)

    override val requestIdentifier = "get"
    override val serviceId = ServiceId.destinationImport

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Appends "destinations" to the service endpoint and attaches the headers produced by the
        // authorization provider.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("destinations")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * `refreshDate` records when the response was processed on the client, not any time sent by
     * the server.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse) = DestinationReport(
        refreshDate = Date(),
        destinations = if (HttpStatus.NOT_FOUND != httpResponse.status) {
            // Reads the list under the keys "destinations" and "destination" through Destination's
            // server-format constructor, then drops null entries. A malformed destination throws a
            // JSONException and fails the whole request.
            httpResponse.dataAsJson
                .listOrNull("destinations", "destination") { Destination(it) }
                ?.mapNotNull { it }
        } else {
            // On 404 the report carries a null list, so callers can tell "nothing stored" apart
            // from an empty list.
            null
        }
    )
}
