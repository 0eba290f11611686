/*
 * Builds the authorized POST that completes secure-PIN authorization for one vehicle, identified
 * by vin, and returns the security token from the reply. The body getter hashes the PIN with the
 * challenge data from an earlier SecurePINChallengeResponse. It then packs the challenge, the hash
 * and the earlier security token into one JSON object. request() reads that body, so hashing runs
 * again each time a request is built. Hashing failures are turned into a connector error rather
 * than escaping raw.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string

class SecurePINCompleteAuthRequest(
    mbbConnector: MBBConnector,
    private val vin: String,
    private val pinChallenge: SecurePINChallengeResponse,
    private val securePIN: String
) : MBBAuthorizedRequest<String>(mbbConnector) {
    /**
     * A new provider is created on every read, tied to this request's vin so that authorization is
     * scoped to that vehicle.
     */
    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(mbbConnector.authenticationManager, vin = vin)

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.POST,
        RR_AUTHORIZATION_V1_ENDPOINT.appending("complete")
    ).authorizationHeaders(authorizationHeaders)
        .body(body)
        .build()

    /**
     * The result is the securityToken string read from the top level of the reply JSON.
     */
    override fun createResult(httpResponse: HttpResponse) = httpResponse.dataAsJson.string("securityToken")

    val body: JSONObject
        get() {
            return try {
                // Both the user challenge and the server challenge feed the hash, and the plain
                // PIN itself is never put into the body.
                val securePINHash: String = MBBSecureHashUtil.createSecureChallenge(
                    securePIN,
                    pinChallenge.userChallenge,
                    pinChallenge.challenge
                )

                val jsonObject = JSONObject()
                    .encode(
                        pinChallenge.challenge,
                        "smartphoneSecurityPinAuthentication",
                        "securityPin",
                        "challenge"
                    )
                    .encode(
                        securePINHash,
                        "smartphoneSecurityPinAuthentication",
                        "securityPin",
                        "securityPinHash"
                    )
                    .encode(
                        pinChallenge.securityToken,
                        "smartphoneSecurityPinAuthentication",
                        "securityToken"
                    )

                jsonObject
            } catch (e: SecurePinEncryptionException) {
                // Only the cause of the encryption exception is attached as the underlying error,
                // and exceptions of other types are not caught here.
                throw ConnectorErrorOccurredException(MBBError.SecurePin(SecurePinError.Encryption(context = errorContext.settingUnderlyingError(e.cause))))
            }
        }

    override val uniqueRequestIdentifier: String get() = UNIQUE_REQUEST_IDENTIFIER

    companion object {
        private const val UNIQUE_REQUEST_IDENTIFIER = "MBBConnector.spin.v1.complete"
    }
}
