/*
 * Asks whether a version-one secure PIN has already been set, using an authorized GET to the v1
 * endpoint. The top-level "securityPinDefined" flag in the JSON reply becomes the Boolean result.
 * request only attaches the authorization headers it is given, and createResult only reads the
 * flag.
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
 * Request to check if the secure pin v1 was already defined.
 *
 * @property mbbConnector MBBConnector
 * @constructor
 */
internal class CheckIfSecurePINV1ExistsRequest(
    mbbConnector: MBBConnector
) : MBBAuthorizedRequest<Boolean>(
    mbbConnector
) {
    /**
     * Only the brand varies in the path; the country segment is always the fixed "DE" before
     * "checked-if-defined". No base URL is passed, so the builder's own default applies, unlike
     * the v2 check, which targets malBaseURL.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            RR_SECURE_PIN_V1_ENDPOINT.appending(mbbConnector.authenticationManager.appInformation.brand.value + "/DE/checked-if-defined")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    /**
     * Only this one field of the reply is used, and any other fields are ignored.
     */
    override fun createResult(httpResponse: HttpResponse): Boolean =
        httpResponse.dataAsJson.boolean("securityPinDefined")

    /**
     * Fixed key for this call; it differs from the v2 key in both the version and the "checked"
     * versus "check" wording.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v1.checked-if-defined"
}
