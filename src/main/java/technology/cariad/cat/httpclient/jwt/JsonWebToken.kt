package technology.cariad.cat.httpclient.jwt

import android.util.Base64
import org.json.JSONObject
import technology.cariad.cat.httpclient.HttpError.InvalidJsonWebTokenFormat
import technology.cariad.cat.httpclient.MODULE_NAME
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert

/**
 * A structure to describe the data on a JSON Web Token (JWT).
 *
 * This class includes only the header, the decoded payload and the signature of a JWT.
 *
 * You can use the [JsonWebToken.Parser.parse] function to build a new instance out of a raw string.
 *
 * @property header The JSON Web Token header.
 * @property payload The JSON Web Token payload.
 * @property signature The JSON Web Token signature.
 */
data class JsonWebToken(val header: String, val payload: JSONObject, val signature: String) {

    /**
     * The full header, payload and signature appear in this text, so anything that logs the token
     * logs all three parts.
     */
    override fun toString() = "JsonWebToken(header='$header', payload=$payload, signature='$signature')"

    companion object Parser {

        /**
         * Convert a String composed of the Header, the Payload and the Signature separated by dots.
         * Eg. JWT: 1a1b1c.2a2b2c.3a3b3c
         *
         * @returns one of the possible results:
         *  * a new instance of JsonWebToken, stored in a `Success` Result instance.
         *  * an error, wrapped in a `Failure<InvalidJsonWebTokenFormat>` instance.
         */
        fun parse(string: String): Result<JsonWebToken, InvalidJsonWebTokenFormat> {
            // The dot is split on literally and empty parts are kept, so "a.b.c" gives three
            // parts, "a..c" gives three with an empty payload, and "a.b.c." gives four and fails.
            val parts = string.split(".")
            if (parts.size != 3) {
                return Failure(
                    InvalidJsonWebTokenFormat(
                        ContextualizedErrorContext.withReason(
                            "Invalid format. Expected `[HEADER].[PAYLOAD].[SIGNATURE]`"
                        )
                    )
                )
            }

            // Only the payload is decoded. The header and signature are kept as the raw segment
            // text, and the signature is not checked.
            return when (val result = decodePayload(parts[1])) {
                is Success -> Success(
                    JsonWebToken(
                        header = parts[0],
                        payload = result.result,
                        signature = parts[2]
                    )
                )
                is Failure -> result.convert()
            }
        }

        /**
         * Use the [JsonWebToken.Parser.parse] function to convert a String composed of the Header,
         * the Payload and the Signature separated by dots.
         * If the conversion fails, a warning is logged and the function returns `null`.
         *
         * Eg. JWT: 1a1b1c.2a2b2c.3a3b3c
         */
        fun parseOrNull(string: String): JsonWebToken? {
            val parsedJWTResult = parse(string)
            // Callers get null on failure and never see the error, which only goes to the log.
            return when (parsedJWTResult) {
                is Success -> parsedJWTResult.result
                is Failure -> {
                    L.w(
                        MODULE_NAME,
                        parsedJWTResult
                    ) { "parseOrNull(): Failed to parse JWT." }
                    null
                }
            }
        }

        /**
         * Every exception is caught and returned as a Failure, so this never throws.
         */
        internal fun decodePayload(base64EncodedPayload: String): Result<JSONObject, InvalidJsonWebTokenFormat> {
            try {
                val bytes = Base64.decode(base64EncodedPayload.replace('-', '+').replace('_', '/'), 0)
                // A blank segment decodes to zero bytes without error. It passes this check, then
                // fails in the JSONObject constructor below.
                val isEmptyString = base64EncodedPayload.trim().isEmpty()
                val gotBytes = bytes.isNotEmpty()
                // A non-blank input that decodes to nothing is not valid Base64 content
                if (!isEmptyString && !gotBytes) {
                    return Failure(InvalidJsonWebTokenFormat())
                }
                val decodedString = String(bytes, charset = Charsets.UTF_8)
                // This throws unless the decoded text is a JSON object; an array or a bare value
                // becomes a Failure.
                val payload = JSONObject(decodedString)
                return Success(payload)
            } catch (exception: Exception) {
                L.e(
                    MODULE_NAME,
                    exception
                ) { "decodePayload(): Failed to decode $base64EncodedPayload." }
                return Failure(
                    InvalidJsonWebTokenFormat(
                        ContextualizedErrorContext.withUnderlyingError(
                            exception
                        )
                    )
                )
            }
        }
    }
}
