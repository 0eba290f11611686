/*
 * Asks whether a version-two secure PIN has been set, using an authorized GET to the v2 user
 * endpoint under malBaseURL. The reply's "securityPinDefined" flag becomes the Boolean result.
 * Unlike the v1 check, the path has no brand or country segment.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.utility.extensions.boolean

/**
 * Request to check if the secure pin v2 was already defined.
 *
 * @property mbbConnector MBBConnector
 * @constructor
 */
internal class CheckIfSecurePINV2ExistsRequest(
    mbbConnector: MBBConnector
) : MBBAuthorizedRequest<Boolean>(
    mbbConnector
) {
    /**
     * The base URL is passed explicitly. The path is the v2 user endpoint plus
     * "/check-if-defined", with "check" here where v1 uses "checked".
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            mbbConnector.malBaseURL,
            RR_SECURE_PIN_V2_USER_ENDPOINT.appending("/check-if-defined")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    /**
     * Uses the same field name as the v1 check, so both checks read replies of the same shape.
     */
    override fun createResult(httpResponse: HttpResponse): Boolean =
        httpResponse.dataAsJson.boolean("securityPinDefined")

    /**
     * Fixed key naming this call, kept distinct from the v1 key.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v2.check-if-defined"
}
