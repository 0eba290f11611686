/*
 * Sends a DELETE for the Twitter credentials resource. request() extends the given endpoint with
 * credentials and attaches the supplied authorization headers. createResult() ignores the response
 * and returns EmptyResult.
 */
package technology.cariad.cat.mbb.twitter

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationList

internal class DeleteCredentialsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : TwitterServiceRequest<EmptyResult>(mbbConnector, operationList) {
    override val requestIdentifier: String = "credentials.delete"

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ) = MBBHttpRequestBuilder(
        mbbConnector,
        Method.DELETE,
        baseUri,
        mbbEndpoint.appending("credentials")
    ).authorizationHeaders(authorizationHeaders).build()

    /**
     * The response body is not read, because a successful delete carries no data.
     */
    override fun createResult(httpResponse: HttpResponse) = EmptyResult

    /**
     * NO_CONTENT is the only status listed as accepted, so a delete that returns a body with 200
     * is not in this list.
     */
    override val acceptedHttpStatus: Array<HttpStatus> = arrayOf(HttpStatus.NO_CONTENT)
}
