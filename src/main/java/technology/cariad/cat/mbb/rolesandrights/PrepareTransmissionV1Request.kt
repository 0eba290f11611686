/*
 * Fetches the v1 secure PIN challenge pair with a bodiless authorized PUT to the v1 endpoint path
 * made of the brand value plus "/DE/challenged". The reply is parsed into a
 * SecurePINTransmissionChallengeResponseV1. The v1 restore and the v1-to-v2 migration requests
 * take that object as the challenge their PIN hash is built from, so this call must come before
 * them.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder

/**
 * Request to get the prepare transmission.
 *
 * @property mbbConnector MBBConnector
 * @constructor
 */
internal class PrepareTransmissionV1Request(
    mbbConnector: MBBConnector
) : MBBAuthorizedRequest<SecurePINTransmissionChallengeResponseV1>(
    mbbConnector
) {
    /**
     * PUT with no body; the path uses the same fixed "DE" country segment as the other v1 calls.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            RR_SECURE_PIN_V1_ENDPOINT.appending(mbbConnector.authenticationManager.appInformation.brand.value + "/DE/challenged")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    /**
     * All field extraction is left to the response type's JSON constructor.
     */
    override fun createResult(httpResponse: HttpResponse): SecurePINTransmissionChallengeResponseV1 =
        SecurePINTransmissionChallengeResponseV1(httpResponse.dataAsJson)

    /**
     * Fixed key naming the challenge call.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v1.challenged"
}
