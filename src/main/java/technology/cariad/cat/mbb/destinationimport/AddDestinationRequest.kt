/*
 * Builds the POST request that adds one named destination to a vehicle's destination list, and
 * turns the reply into a Destination. The base class drives the call: it reads baseUri, endpoint
 * and serviceId, then passes the resolved URI, endpoint and authorization headers to request.
 * request builds the call with the JSON from getBody. The response later goes to createResult, or
 * a server error goes to connectorError. Address, coordinate and POI contact are optional and
 * reach the body only through encodeNonNull.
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
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.jsonArray

/**
 * @suppress
 */
internal class AddDestinationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val name: String,
    private val address: Address?,
    private val coordinate: Coordinate?,
    private val poiContact: POIContact?
) :
    DestinationImportRequest<Destination>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = DESTINATION_IMPORT_ENDPOINT

    /**
     * Separates this call from the delete request, which reports "deleteId" on the same endpoint
     * and service.
     */
    override val requestIdentifier: String
        get() = "post"

    override val serviceId: ServiceId
        get() = ServiceId.destinationImport

    /**
     * Every field is written under the "destination" key. The name is set by the caller, while
     * sendToVehicle true and source "MobileApp" are fixed. Address and POI contact go in through
     * their server-format toJsonBody, and latitude and longitude are read separately from the same
     * coordinate.
     */
    fun getBody(): JSONObject {
        val body = JSONObject()
            .encode(name, "destination", "destinationName")
            .encode(true, "destination", "sendToVehicle")
            .encode("MobileApp", "destination", "destinationSource")
            .encodeNonNull(address?.toJsonBody(), "destination", "address")
            .encodeNonNull(coordinate?.latitude, "destination", "geoCoordinate", "latitude")
            .encodeNonNull(coordinate?.longitude, "destination", "geoCoordinate", "longitude")
            .encodeNonNull(poiContact?.toJsonBody(), "destination", "POIContact")

        return body
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The endpoint template ends in a slash, so appending "destinations" points at the
        // vehicle's destination collection.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("destinations")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(getBody())
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): Destination {
        val destinations = httpResponse.dataAsJson.jsonArray("destination")
        // Only the first element is used. An empty "destination" array makes org.json's
        // getJSONObject throw JSONException.
        val destination = destinations.getJSONObject(0)
        return Destination(destination)
    }

    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        // Pairs compare by value, so only the code "dti.bl.constraint" together with 400 Bad
        // Request becomes TooManyDestinations. That code with any other status, or any other code,
        // falls through to the base mapping.
        when (Pair(errorPayloadType.errorCode, errorPayloadType.httpStatus)) {
            Pair("dti.bl.constraint", HttpStatus.BAD_REQUEST) ->
                return MBBError.DestinationImport(error = DestinationImportError.TooManyDestinations(
                    context = this.errorContext
                ))
        }
        return super.connectorError(errorPayloadType)
    }

}
