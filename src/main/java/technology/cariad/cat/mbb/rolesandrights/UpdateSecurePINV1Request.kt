/*
 * Builds the authorized POST that sets a new secure PIN, optionally proving the current one, using
 * a transmission challenge fetched beforehand. The new PIN is hashed against the user challenge
 * alone. The current PIN, if given, is hashed against both challenges and sent together with the
 * server challenge. Both getters recompute their hashes on each read and turn encryption failures
 * into connector errors. Success yields EmptyResult, and two specific server errors get their own
 * SecurePin errors.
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

/** Request to update the user's secure PIN */
internal class UpdateSecurePINV1Request(
    mbbConnector: MBBConnector,
    private val challenge: SecurePINTransmissionChallengeResponseV1,
    private val newSecurePIN: String,
    private val oldSecurePIN: String?
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {
    /**
     * Unlike the current-PIN hash, this one uses only the user challenge and not the server
     * challenge.
     */
    private val secureHash: String
        get() {
            return try {
                MBBSecureHashUtil.createSecureHash(
                    newSecurePIN,
                    challenge.userChallenge
                )
            } catch (e: SecurePinEncryptionException) {
                throw ConnectorErrorOccurredException(MBBError.SecurePin(SecurePinError.Encryption(context = errorContext.settingUnderlyingError(e.cause))))
            }
        }

    val body: JSONObject
        get() {
            // This try also covers the current-PIN hash, while the new-PIN hash is computed inside
            // secureHash with its own identical handling.
            return try {
                val body = JSONObject()
                    .encode(
                        secureHash,
                        "securityPinUpdate", "newSecurityPin", "securityPinHash"
                    )

                // The current PIN is only sent when one was given
                if (!oldSecurePIN.isNullOrBlank()) {
                    val secureChallenge = MBBSecureHashUtil.createSecureChallenge(
                        oldSecurePIN,
                        challenge.userChallenge,
                        challenge.challenge
                    )

                    // The current-PIN hash and its challenge are added together or not at all, so
                    // a blank hash leaves both out of the body.
                    if (!secureChallenge.isNullOrBlank())
                        body.encode(
                            secureChallenge,
                            "securityPinUpdate", "currentSecurityPin", "securityPinHash"
                        ).encode(challenge.challenge, "securityPinUpdate", "currentSecurityPin", "challenge")
                }

                body
            } catch (e: SecurePinEncryptionException) {
                throw ConnectorErrorOccurredException(MBBError.SecurePin(SecurePinError.Encryption(context = errorContext.settingUnderlyingError(e.cause))))
            }
        }

    /**
     * The path appends the app's brand value and a fixed DE segment before updated, so the brand
     * is taken from the connector's app information each time the request is built.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            endpoint = RR_SECURE_PIN_V1_ENDPOINT
                .appending(
                    "${mbbConnector.authenticationManager.appInformation.brand.value}/DE/updated"
                )
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()

    /**
     * Any reply body is ignored on success.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult =
        EmptyResult

    /**
     * Only a 400 carrying the securityPinMissing code and a 410 carrying gw.error.gone are mapped
     * here. Both status and code must match, and every other case is left to the base class.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        return when {
            errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
                    "mbbc.rolesandrights.securityPinMissing" == errorPayloadType.errorCode -> MBBError.SecurePin(
                SecurePinError.AlreadySet(context = errorContext)
            )

            errorPayloadType.httpStatus == HttpStatus.GONE &&
                    "gw.error.gone" == errorPayloadType.errorCode -> MBBError.SecurePin(
                SecurePinError.V1NoLongerSupported(context = errorContext)
            )

            else -> super.connectorError(errorPayloadType)
        }
    }

    override val uniqueRequestIdentifier: String get() = UNIQUE_REQUEST_IDENTIFIER

    companion object {
        private const val UNIQUE_REQUEST_IDENTIFIER = "MBBConnector.spin.v1.updated"
    }
}
