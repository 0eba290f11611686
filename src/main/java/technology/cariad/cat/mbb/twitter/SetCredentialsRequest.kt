/*
 * Sends the held OAuth credentials to the service as a PUT on the endpoint extended by
 * "credentials", with the credentials serialized as the JSON body. The reply is expected to carry
 * no payload, so the result is always the EmptyResult object.
 */
package technology.cariad.cat.mbb.twitter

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

/**
 * Call for setting twitter credentials.
 */
class SetCredentialsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val credentials: OAuthCredentials,
) : TwitterServiceRequest<EmptyResult>(mbbConnector, operationList){

    /**
     * Only 204 No Content is listed as an accepted status for this call, so even a 200 is not
     * among them.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    override val requestIdentifier: String
        get() = "credentials.put"

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header,String>,
    ): HttpRequest {

        // The caller's authorization headers are attached first, then the JSON form of the
        // credentials becomes the body.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.PUT,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("credentials")
        ).authorizationHeaders(authorizationHeaders)
            .body(credentials.toJson())
            .build()
    }

    /**
     * The response body is not read; a call that reaches this point only signals success.
     */
    override fun createResult(
        httpResponse: HttpResponse
    ):EmptyResult  {
        return EmptyResult
    }
}
