/*
 * Requests a secure PIN challenge with a body-less PUT to the secure PIN V2 endpoint plus
 * "/challenged", and parses the JSON reply into SecurePINTransmissionChallengeResponseV2.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder

internal class PrepareTransmissionV2Request(
    mbbConnector: MBBConnector
) : MBBAuthorizedRequest<SecurePINTransmissionChallengeResponseV2>(mbbConnector)
{
    /**
     * This is a fixed string, so every instance of this request reports the same identifier.
     */
    override val uniqueRequestIdentifier: String = "MBBConnector.spin.v2.challenged"

    /**
     * Unlike the operation-list requests, the base URL and endpoint are fixed here rather than
     * passed in, so only the authorization headers vary.
     */
    override fun request(
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.PUT,
            baseUri = mbbConnector.malBaseURL,
            endpoint = RR_SECURE_PIN_V2_ENDPOINT.appending("/challenged")
        ).authorizationHeaders(
            authorizationHeaders = authorizationHeaders
        ).build()

    override fun createResult(
        httpResponse: HttpResponse
    ): SecurePINTransmissionChallengeResponseV2 = SecurePINTransmissionChallengeResponseV2(
        jsonObject = httpResponse.dataAsJson
    )
}
