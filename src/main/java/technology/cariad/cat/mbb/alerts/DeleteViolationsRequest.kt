/*
 * Base DELETE request that removes violations at requestEndpoint, or a single violation when an id
 * is given. Status 204 and 404 are both accepted, and the response body is ignored.
 */
package technology.cariad.cat.mbb.alerts

import android.net.Uri
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList

abstract class DeleteViolationsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    protected val id: String? = null
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

    override val baseUri: Uri get() {
        return mbbConnector.falBaseURL
    }

    /**
     * Accepting NOT_FOUND lets a delete of something already gone finish with EmptyResult.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() {
        return arrayOf(
            HttpStatus.NO_CONTENT,
            HttpStatus.NOT_FOUND
        )
    }

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // With id "42" the path gets requestEndpoint plus "/42"; with a null id, requestEndpoint
        // alone.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            baseUri,
            mbbEndpoint.appending(requestEndpoint + (id?.let { "/$it" } ?: ""))
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The body is never read; every accepted status gives the same EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }

    internal abstract val requestEndpoint: String
}
