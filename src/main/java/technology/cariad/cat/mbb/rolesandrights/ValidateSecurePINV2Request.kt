/*
 * Sends an authorized POST asking the MAL service to validate a secure PIN against an earlier
 * challenge, with no result data expected. The JSON body pairs the challenge text with a hash
 * built from the PIN and that challenge, so the PIN itself is not put in the body. A hashing
 * failure becomes a connector error before any request is built, and only a 204 response counts as
 * success.
 */
package technology.cariad.cat.mbb.rolesandrights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.JsonElementRequestBody
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.error.settingUnderlyingError

/**
 * The challenge string from this response is used twice: once as a body field and once as hashing
 * input.
 */
internal class ValidateSecurePINV2Request(
    mbbConnector: MBBConnector,
    private val securePIN: String,
    private val challenge: SecurePINTransmissionChallengeResponseV2,
) : MBBAuthorizedRequest<EmptyResult>(mbbConnector) {
    /**
     * Serializes to one JSON object under "securityPinValidationViaMal" that wraps the challenge
     * and the hash.
     */
    @Serializable
    private data class Body(
        @SerialName("securityPinValidationViaMal")
        val securityPinValidationViaMal: SecurityPinValidation,
    ) {
        @Serializable
        data class SecurityPinValidation(
            @SerialName("challenge")
            val challenge: String,
            @SerialName("securityPinHash")
            val securityPinHash: String,
        )
    }

    override val uniqueRequestIdentifier get() = "MBBConnector.spin.v2.validated"

    override val acceptedHttpStatus get() = arrayOf(HttpStatus.NO_CONTENT)

    /**
     * request calls this every time it builds a request, so the hash is computed again on each
     * call.
     */
    fun body(): JsonElementRequestBody {
        try {
            return JsonElementRequestBody(
                jsonElement =
                    Json.encodeToJsonElement(
                        serializer = Body.serializer(),
                        value =
                            Body(
                                Body.SecurityPinValidation(
                                    challenge = challenge.challenge,
                                    securityPinHash = MBBSecureHashUtil.hashPinV2(securePIN, challenge.challenge),
                                ),
                            ),
                    ),
            )
        } catch (exception: SecurePinEncryptionException) {
            // The exception's cause, not the exception itself, is recorded as the underlying
            // error.
            val errorContext = errorContext.settingUnderlyingError(exception.cause)
            val error = SecurePinError.Encryption(context = errorContext)

            throw ConnectorErrorOccurredException(MBBError.SecurePin(error))
        }
    }

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        val connector = mbbConnector

        // Adds "/validated" to the shared v2 user endpoint path.
        val endpoint = RR_SECURE_PIN_V2_USER_ENDPOINT.appending("/validated")

        return MBBHttpRequestBuilder(
            mbbConnector = connector,
            method = Method.POST,
            baseUri = connector.malBaseURL,
            endpoint = endpoint,
        )
            .authorizationHeaders(authorizationHeaders)
            .body(this.body())
            .build()
    }

    /**
     * Only a 204 is accepted, and the response content is ignored.
     */
    override fun createResult(httpResponse: HttpResponse) = EmptyResult
}
