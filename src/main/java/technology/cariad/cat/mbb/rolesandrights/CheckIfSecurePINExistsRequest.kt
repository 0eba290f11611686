/*
 * Asks the roles-and-rights service whether the user has a secure PIN set. request builds an
 * authorized GET with a versioned Accept header. createResult then pulls the securityPinDefined
 * object out of the reply and decodes it into CheckIfDefinedResponse.
 */
package technology.cariad.cat.mbb.rolesandrights

import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder

internal class CheckIfSecurePINExistsRequest(
    mbbConnector: MBBConnector
) : MBBAuthorizedRequest<CheckIfSecurePINExistsRequest.CheckIfDefinedResponse>(mbbConnector) {

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.check-if-defined"

    override fun request(
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.GET,
        mbbConnector.malBaseURL,
        RR_SECURE_PIN_V2_USER_ENDPOINT.appending("/check-if-defined")
    )
        .authorizationHeaders(authorizationHeaders)
        .header(Header.ACCEPT, "application/vnd.vwg.rolesAndRightsSecurityPinDefined_v2_0_0+json")
        .build()

    override fun createResult(httpResponse: HttpResponse): CheckIfDefinedResponse =
        when (val element = httpResponse.dataAsJsonElement(Json).jsonObject["securityPinDefined"]) {
            // A missing member fails as a serialization error rather than being read as undefined.
            null -> throw SerializationException("[securityPinDefined] not found in response")
            else -> Json.decodeFromJsonElement(CheckIfDefinedResponse.serializer(), element)
        }

    /**
     * version falls back to null when absent, but defined has no default, so a reply without it
     * fails to decode.
     */
    @Serializable
    data class CheckIfDefinedResponse(
        val version: SecurityPINVersion? = null,
        val defined: Boolean
    )
}
