/*
 * Builds the authorized POST that checks a secure PIN against a transmission challenge fetched
 * beforehand. The body getter hashes the PIN with both the user and server challenges and sends
 * the hash alongside the server challenge, recomputing on every read. Success yields EmptyResult
 * and encryption failures become connector errors. Server errors go through the base class
 * mapping, since connectorError is not overridden here.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.extensions.encode

/** Request to validate the user's secure PIN against a transmission challenge */
internal class ValidateSecurePINV1Request(
    mbbConnector: MBBConnector,
    private val securePIN: String,
    private val challenge: SecurePINTransmissionChallengeResponseV1
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {
    val body: JSONObject
        get() {
            return try {
                // These are the same hash inputs as the current-PIN proof in the update request,
                // but here the values sit directly under securityPin instead of inside a nested
                // update object.
                val secureChallenge = MBBSecureHashUtil.createSecureChallenge(
                    securePIN,
                    challenge.userChallenge,
                    challenge.challenge
                )

                JSONObject()
                    .encode(
                        secureChallenge,
                        "securityPin", "securityPinHash"
                    )
                    .encode(
                        challenge.challenge,
                        "securityPin", "challenge"
                    )
            } catch (e: SecurePinEncryptionException) {
                // Only the exception's cause is kept as the underlying error.
                throw ConnectorErrorOccurredException(MBBError.SecurePin(SecurePinError.Encryption(context = errorContext.settingUnderlyingError(e.cause))))
            }
        }

    /**
     * The path is the brand value, a fixed DE segment and then validated, appended to the v1
     * secure-PIN endpoint.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            endpoint = RR_SECURE_PIN_V1_ENDPOINT
                .appending(
                    "${mbbConnector.authenticationManager.appInformation.brand.value}/DE/validated"
                )
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()

    /**
     * The reply body is not read.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult =
        EmptyResult

    override val uniqueRequestIdentifier: String get() = UNIQUE_REQUEST_IDENTIFIER

    companion object {
        private const val UNIQUE_REQUEST_IDENTIFIER = "MBBConnector.spin.v1.validated"
    }
}
