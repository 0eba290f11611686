/*
 * Builds an authorized POST that registers a push token under the current app's brand, platform
 * and app id. It sends an optional username in a JSON body and treats any accepted response as
 * EmptyResult.
 */
package technology.cariad.cat.mbb.push

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.utility.extensions.encodeNonNull

internal class PNSRegisterPushTokenRequest(mbbConnector: MBBConnector,
                                           private val token: String,
                                           private val username: String?
                                           ) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {

    /**
     * As with deregistration, NO_CONTENT is the only status listed as accepted.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    /**
     * A new JSONObject is built on every read. The nullable username is handed to encodeNonNull
     * together with the key names Device and Username.
     */
    val body: JSONObject
        get() = JSONObject().encodeNonNull(username, "Device", "Username")

    /**
     * This method has the same path shape as deregistration, with register in place of unregister.
     * For example, brand x, platform y, app id z and token t give
     * pns/client/v1/x/DE/register/y/z/t.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        val appInformation = mbbConnector.authenticationManager.appInformation
        return MBBHttpRequestBuilder(mbbConnector,
            Method.POST,
            PNS_ENDPOINT.appending(appInformation.brand.value
                    + "/DE/register/" + appInformation.pushPlatform.value
                    + "/" + appInformation.pushAppId
                    + "/" + token)
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    /**
     * No response data is parsed, so the result is always EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }

    /**
     * A fixed identifier for this request kind, distinct from the delete request's pns.delete
     * identifier.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.pns.post"
}
