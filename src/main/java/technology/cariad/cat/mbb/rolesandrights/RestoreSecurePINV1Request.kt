/*
 * Restores the version-one secure PIN with an authorized POST to the v1 endpoint path made of the
 * brand value plus "/DE/restored". The body holds a hash of the PIN made with the user challenge,
 * plus the server challenge, both taken from a prior v1 prepare-transmission reply. A 410 with
 * code "gw.error.gone" is reported as V1NoLongerSupported. Hashing failures become Encryption
 * errors, and success yields an empty result.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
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
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.extensions.encode

/**
 * Request to restore the secure pin v1.
 *
 * @property securePIN The secure pin that needs to be restored.
 * @property challenge The response of the prepare transmission request.
 * @constructor
 */
@Suppress("ClassNaming")
internal class RestoreSecurePINV1Request constructor(
    mbbConnector: MBBConnector,
    private val securePIN: String,
    private val challenge: SecurePINTransmissionChallengeResponseV1
) : MBBAuthorizedRequest<EmptyResult>(
    mbbConnector
) {

    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        // Both checks must pass: a 410 with any other code, or that code with another status, goes
        // to the base mapping.
        if (errorPayloadType.httpStatus == HttpStatus.GONE) {
            if (errorPayloadType.errorCode == "gw.error.gone") {
                return MBBError.SecurePin(SecurePinError.V1NoLongerSupported(errorContext))
            }
        }
        return super.connectorError(errorPayloadType)
    }

    /**
     * The body getter runs while building, so an encryption failure is thrown from request before
     * anything is sent.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            RR_SECURE_PIN_V1_ENDPOINT.appending(mbbConnector.authenticationManager.appInformation.brand.value + "/DE/restored")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()

    /**
     * A getter with no backing field, so every read hashes the PIN again and can throw.
     */
    val body: JSONObject
        get() =
            try {
                // This hash uses only the PIN and the user challenge; the server challenge is not
                // hashed but sent next to the hash.
                val userCreatedHash = MBBSecureHashUtil.createSecureHash(securePIN,
                                                                          challenge.userChallenge)
                // Each key list reads as a nested path, giving securityPin.securityPinHash and
                // securityPin.challenge.
                JSONObject()
                    .encode(userCreatedHash, "securityPin", "securityPinHash")
                    .encode(challenge.challenge, "securityPin", "challenge")

            } catch (e: SecurePinEncryptionException) {
                // Same mapping as in the migration request: the exception's cause becomes the
                // underlying error of a SecurePinError.Encryption.
                throw ConnectorErrorOccurredException(
                    MBBError.SecurePin(
                        SecurePinError.Encryption(errorContext.settingUnderlyingError(e.cause))
                    )
                )
            }

    /**
     * Returns the shared EmptyResult without reading the response.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult

    /**
     * Fixed key naming the restore call.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v1.restored"
}
