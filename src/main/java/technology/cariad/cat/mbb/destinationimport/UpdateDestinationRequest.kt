/*
 * Builds an authenticated PUT request that updates one stored destination and, on an OK response,
 * returns a Destination made from the same values that were sent. Overridden members supply the
 * base URI, endpoint, service id, identifier and accepted statuses. request joins the endpoint
 * with the destination path and attaches the JSON from getBody.
 */
package technology.cariad.cat.mbb.destinationimport

import android.net.Uri

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull

/**
 * An implementation of [DestinationImportRequest] performing the HTTP PUT request
 * to the `destinations/{id}` endpoint in order to update the destination with the given [id].
 */
internal class UpdateDestinationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val id: String,
    private val name: String,
    private val address: Address?,
    private val coordinate: Coordinate?,
    private val poiContact: POIContact?
) : DestinationImportRequest<Destination>(
mbbConnector, operationList
) {

    /**
     * The host comes from the connector's falBaseURL rather than from anything stored in this
     * request.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * This is the shared destination-import endpoint; request appends "destinations/{id}" to it,
     * so the id selects the resource.
     */
    override val endpoint: MBBEndpoint get() = DESTINATION_IMPORT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.destinationImport

    /**
     * The identifier is the same fixed string for every update, whatever the id.
     */
    override val requestIdentifier: String get() {
        return "putId"
    }

    /**
     * Only OK is among the accepted statuses.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK)

    /**
     * Every key is nested under "destination", and sendToVehicle and destinationSource are fixed
     * for every request. Optional parts are read through safe calls, so a null coordinate makes
     * both latitude and longitude null together.
     */
    fun getBody(): JSONObject {
        return JSONObject()
            .encode(name, "destination", "destinationName")
            .encode(id, "destination", "id")
            .encode(true, "destination", "sendToVehicle")
            .encode("MobileApp", "destination", "destinationSource")
            .encodeNonNull(address?.toJsonBody(), "destination", "address")
            .encodeNonNull(coordinate?.latitude, "destination", "geoCoordinate", "latitude")
            .encodeNonNull(
                coordinate?.longitude,
                "destination", "geoCoordinate", "longitude"
            )
            .encodeNonNull(poiContact?.toJsonBody(), "destination", "POIContact")
    }

    /**
     * The body is rebuilt by getBody on each call, and the caller provides the authorization
     * headers.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.PUT, baseUri, mbbEndpoint.appending("destinations/$id"))
            .authorizationHeaders(authorizationHeaders)
            .body(getBody())
            .build()

    /**
     * The result is built from the values sent, not parsed from the response body. The fetch
     * status starts as PENDING.
     */
    override fun createResult(httpResponse: HttpResponse): Destination =
        Destination(
            id = id,
            name = name,
            customId = null,
            fetchStatus = Destination.FetchStatus.PENDING,
            address = address,
            coordinate = coordinate,
            poiContact = poiContact
        )
}
