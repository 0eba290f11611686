/*
 * Builds the authorized DELETE request that removes this app's push subscription for a token from
 * the FNS subscription endpoint. request receives the authorization headers and passes them on to
 * the builder. A response counts as accepted only with status 204 No Content, and createResult
 * then returns EmptyResult without reading the body.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder

class FNSDeregisterPushRequest(
    mbbConnector: MBBConnector,
    private val urlFormat: MBBConnector.URLFormat,
    private val token: String
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {
    @Throws(ConnectorErrorOccurredException::class)
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        val appInformation = mbbConnector.authenticationManager.appInformation
        // The path depends on the URL format. Fal puts the brand value and a fixed DE segment
        // before subscriptions, while Mal starts at subscriptions. The when has no else branch, so
        // a new URLFormat subtype needs a branch here.
        val pathEnd =   when (urlFormat) {
            is MBBConnector.URLFormat.Fal -> {
                "${appInformation.brand.value}/DE/subscriptions/${appInformation.pushPlatform.value}/${appInformation.pushAppId}/${token}"
            }
            is MBBConnector.URLFormat.Mal -> {
                "subscriptions/${appInformation.pushPlatform.value}/${appInformation.pushAppId}/${token}"
            }
        }
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.DELETE,
            baseUri = urlFormat.baseUri,
            endpoint = FNS_ENDPOINT.appending(pathEnd)
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * This differs from the register request's identifier, "MBBConnector.fns.post".
     */
    override val uniqueRequestIdentifier: String get() {
        return "MBBConnector.fns.delete"
    }

    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
    override val acceptedHttpStatus: Array<HttpStatus> get() {
        return arrayOf(HttpStatus.NO_CONTENT)
    }
}
