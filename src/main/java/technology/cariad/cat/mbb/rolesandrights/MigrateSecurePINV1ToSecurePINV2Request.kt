/*
 * Moves a user's version-one secure PIN to version two with one authorized PUT to the v2 endpoint
 * under malBaseURL. The body proves knowledge of the current PIN by hashing it with the challenge
 * pair from an earlier v1 prepare-transmission reply. It also carries the same PIN as the new v2
 * PIN. Only 204 is listed as accepted. Hashing failures and one specific server error are mapped
 * to secure PIN errors; everything else goes to the base handling.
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
 * Request to migrate the secure pin v1 to secure pin v2.
 *
 * @property securePIN The secure pin that needs to be validated.
 * @property challenge The response of the prepare transmission request.
 * @constructor
 */
@Suppress("ClassNaming")
internal class MigrateSecurePINV1ToSecurePINV2Request constructor(
    mbbConnector: MBBConnector,
    private val securePIN: String,
    private val challenge: SecurePINTransmissionChallengeResponseV1
) : MBBAuthorizedRequest<EmptyResult>(
    mbbConnector
) {
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        // Both conditions must hold: a 400 with code "mbbc.rolesandrights.securityPinMissing" is
        // reported as SecurePinError.AlreadySet. Any other status or code falls through to the
        // base mapping.
        return if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.errorCode == "mbbc.rolesandrights.securityPinMissing") {
            MBBError.SecurePin(SecurePinError.AlreadySet(errorContext))
        } else {
            super.connectorError(errorPayloadType = errorPayloadType)
        }
    }

    /**
     * Only 204 No Content is listed, which carries no body by definition; for the same reason,
     * createResult never reads the response.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    /**
     * The body getter runs here, so an encryption failure is thrown while the request is built,
     * before anything is sent. The request is flagged as sensitive because the body holds the
     * plain PIN.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            mbbConnector.malBaseURL,
            RR_SECURE_PIN_V2_ENDPOINT
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .containsSensitiveContent(true)
            .build()

    /**
     * A getter with no backing field, so every read hashes the PIN again and can throw. Because it
     * is public, reading it outside request can throw too.
     */
    val body: JSONObject
        get() =
            try {
                // This hash takes the PIN together with both the user challenge and the server
                // challenge, whereas the v1 restore hashes with the user challenge only.
                val userCreatedHashV2 = MBBSecureHashUtil.createSecureChallenge(securePIN,
                                                                                challenge.userChallenge,
                                                                                challenge.challenge)
                // Each key list reads as a nested path, giving securityPinUpdate.newSecurityPin
                // plus securityPinUpdate.currentSecurityPin with securityPinHash and challenge
                // inside it.
                JSONObject()
                    .encode(securePIN, "securityPinUpdate", "newSecurityPin")
                    .encode(userCreatedHashV2, "securityPinUpdate", "currentSecurityPin", "securityPinHash")
                    .encode(challenge.challenge, "securityPinUpdate", "currentSecurityPin", "challenge")

            } catch (e: SecurePinEncryptionException) {
                // Wraps the failure as a connector error of kind SecurePinError.Encryption. The
                // context keeps the exception's cause, not the exception itself, as the underlying
                // error.
                throw ConnectorErrorOccurredException(
                    MBBError.SecurePin(
                        SecurePinError.Encryption(errorContext.settingUnderlyingError(e.cause))
                    )
                )
            }

    /**
     * Returns the shared EmptyResult without looking at the response.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult

    /**
     * Fixed key naming the migration call.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v2.migrate"
}
