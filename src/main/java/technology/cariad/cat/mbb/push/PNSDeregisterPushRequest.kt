/*
 * Builds an authorized DELETE that unregisters a push token. The path comes from the app
 * information held by the connector's authentication manager, plus the token. The response body is
 * ignored.
 */
package technology.cariad.cat.mbb.push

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

internal class PNSDeregisterPushRequest(mbbConnector: MBBConnector, private val token: String) :
    MBBAuthorizedRequest<EmptyResult>(mbbConnector) {

    /**
     * NO_CONTENT is the only status listed as accepted.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // The app information is read again each time a request is built, so the path follows the
        // current brand, push platform and app id.
        val appInformation = mbbConnector.authenticationManager.appInformation
        // The path is appended to PNS_ENDPOINT. For example, brand x, platform y, app id z and
        // token t give pns/client/v1/x/DE/unregister/y/z/t.
        return MBBHttpRequestBuilder(mbbConnector,
            Method.DELETE,
            PNS_ENDPOINT.appending(appInformation.brand.value
                    + "/DE/unregister/" + appInformation.pushPlatform.value
                    + "/" + appInformation.pushAppId
                    + "/" + token)
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The response content is never read, so every accepted response maps to the shared
     * EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }

    /**
     * A fixed string names this kind of request and separates it from the register request's
     * identifier.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.pns.delete"
}
