/*
 * Sets a new secure PIN through an authorized PUT whose JSON body carries the new PIN. When both
 * an old PIN and a challenge are given, the body also carries the old PIN hashed with that
 * challenge. The body is built each time it is read, inside request(), so a hashing failure shows
 * up while the request is being built, as a connector error. A 204 No Content reply yields an
 * empty result, and a 400 with the "securityPinMissing" code is mapped to an already-set PIN
 * error.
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

internal class UpdateSecurePINV2Request(
    mbbConnector: MBBConnector,
    internal val newSecurePIN: String,
    internal val oldSecurePIN: String? = null,
    internal val challenge: SecurePINTransmissionChallengeResponseV2? = null
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v2.updated"

    /**
     * Lists 204 as the sole accepted status, matching the empty result that createResult returns.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = listOf(HttpStatus.NO_CONTENT).toTypedArray()

    /**
     * This is a getter, not a stored value, so each read re-encodes the JSON and re-hashes the old
     * PIN. With oldSecurePIN blank or challenge null, the body holds only the newSecurityPin
     * entry.
     */
    val body: JSONObject
        get() =
            try {
                val json = JSONObject().encode(this.newSecurePIN, "securityPinUpdate", "newSecurityPin")
                // The current PIN is only sent, hashed with the challenge, when one is given
                if (!this.oldSecurePIN.isNullOrBlank()) {
                    this.challenge?.let { challengeResponse ->
                        val hashedPin = MBBSecureHashUtil.hashPinV2(this.oldSecurePIN, challengeResponse.challenge)
                        // The hash and the challenge it was made with are sent together under
                        // currentSecurityPin.
                        json.encode(hashedPin, "securityPinUpdate", "currentSecurityPin", "securityPinHash")
                        json.encode(challengeResponse.challenge, "securityPinUpdate", "currentSecurityPin", "challenge")
                    }
                }
                json
            } catch (e: SecurePinEncryptionException) {
                // Only SecurePinEncryptionException is converted here. Its cause, not the
                // exception itself, is attached to the error context, and other exceptions pass
                // through unchanged.
                throw ConnectorErrorOccurredException(
                    MBBError.SecurePin(
                        error = SecurePinError.Encryption(context = this.errorContext.settingUnderlyingError(e.cause)),
                    ),
                )
            }

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // The body holds the new PIN as given plus the old PIN's hash, hence the sensitive-content
        // flag.
        return MBBHttpRequestBuilder(mbbConnector, Method.PUT, mbbConnector.malBaseURL, RR_SECURE_PIN_V2_ENDPOINT)
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .containsSensitiveContent(true)
            .build()
    }

    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        return when {
            // A 400 with this code is reported as AlreadySet. Every other server error is left to
            // the base class mapping.
            errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
                "mbbc.rolesandrights.securityPinMissing" == errorPayloadType.errorCode ->
                MBBError.SecurePin(SecurePinError.AlreadySet(errorContext))

            else ->
                super.connectorError(errorPayloadType)
        }
    }

    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
