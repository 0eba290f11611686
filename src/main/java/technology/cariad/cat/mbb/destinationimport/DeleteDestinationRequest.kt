/*
 * Builds the DELETE request that removes one imported destination, identified by id, from a
 * vehicle's list. It uses the same base-class flow, endpoint and service as the add request. No
 * body is sent, and the response body is ignored.
 */
package technology.cariad.cat.mbb.destinationimport

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * @suppress
 */
internal class DeleteDestinationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val id: String
) :
    DestinationImportRequest<EmptyResult>(mbbConnector, operationList) {

    /**
     * Not Found is listed next to OK, so deleting an id the server no longer has counts as an
     * accepted reply, not an error status.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NOT_FOUND, HttpStatus.OK)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = DESTINATION_IMPORT_ENDPOINT

    override val requestIdentifier: String
        get() = "deleteId"

    override val serviceId: ServiceId
        get() = ServiceId.destinationImport

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The id becomes a path segment after "destinations/", on an endpoint template that
        // already ends with a slash.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.DELETE,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("destinations/$id")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * Both accepted statuses produce the same EmptyResult, so callers cannot tell a real deletion
     * from a missing id.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }

}
