/*
 * Supplies the shared parts of direct Twitter API calls: turning Twitter error payloads into
 * MBBError values, and the OAuth signing helpers. The helpers chain as follows. A signature base
 * is built from method, URI and parameters. createSignature signs it with the consumer and token
 * secrets. getAuthorizationHeader turns the parameters into the header text. timestamp and nonce
 * are read fresh on each access.
 */
package technology.cariad.cat.mbb.twitter

import android.net.Uri
import android.util.Base64
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.MBBHttpError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason

/**
 * Abstract base class for making calls against the Twitter API
 */
internal abstract class TwitterAPIRequest<ResultType : Any> :
    Request<ResultType,
        TwitterAPIServerError,
        MBBError> {

    override val connectorErrorClass = MBBError::class.java

    override fun connectorError(errorPayloadType: TwitterAPIServerError): MBBError {

        val errorCode = errorPayloadType.errorCode
        val errorMessage = errorPayloadType.errorMessage

        // The message string is the receiver here. A 401 status maps to an authorization error and
        // any other status to a generic one, both wrapped in MBBError.Twitter with that message as
        // reason.
        return with ("Twitter API error : error code = $errorCode " +
            "error message : $errorMessage") {
            if (HttpStatus.UNAUTHORIZED == errorPayloadType.httpStatus) {
                MBBError.Twitter(
                    TwitterError.Authorization(
                        ContextualizedErrorContext.withReason(this)
                    )
                )
            } else {
                MBBError.Twitter(
                    TwitterError.Generic(
                        ContextualizedErrorContext.withReason(this)
                    )
                )
            }
        }
    }

    /**
     * Transport-level failures are wrapped as client HTTP errors, not as Twitter errors.
     */
    override fun createConnectorError(httpError: HttpError): MBBError.Http {
        return MBBError.Http(MBBHttpError.Client(httpError))
    }

    override fun createError(httpResponse: HttpResponse): TwitterAPIServerError {
        return TwitterAPIServerError(httpResponse)
    }

    /**
     * Whole seconds since the epoch, with the fraction dropped; for example 1,700,000,000,123 ms
     * becomes "1700000000".
     */
    internal val timestamp: String get() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
    }

    /**
     * Pairs are joined in the map's iteration order as key=encodedValue, and the joined string is
     * then encoded again. For example, for PUT, "/r" and {a=1, b="c d"} the pairs give
     * "a=1&b=c%20d", and the result is "PUT&%2Fr&a%3D1%26b%3Dc%2520d". The map must not be empty,
     * or the trim of the trailing "&" gets a negative end index.
     */
    internal fun createSignatureBase(method: Method, uriString: String, parameters: Map<String, String>): String {

        val parameterBuilder = StringBuilder().apply {
            parameters.forEach {
                append(it.key).append("=").append(percentEncode(it.value)).append("&")
            }
        }

        return StringBuilder(method.rawValue.uppercase(Locale.US))
            .append("&")
            .append(percentEncode(uriString))
            .append("&")
            // remove last "&"
            .append(percentEncode(parameterBuilder.subSequence(0, parameterBuilder.length - 1).toString())).toString()
    }

    internal val nonce: String get() {
        return with(UUID.randomUUID()) {
            toString() + this
        }
    }

    /**
     * The HMAC-SHA1 key is the encoded consumer secret and the encoded token secret joined by "&".
     * Key and base are read as US-ASCII bytes, and the 20-byte digest comes back as Base64 without
     * line breaks.
     */
    internal fun createSignature(signatureBase: String, configuration: Configuration, tokenSecret: String): String {

        val signingKey = "${percentEncode(configuration.consumerSecret)}&${percentEncode(tokenSecret)}"
        val keySpec = SecretKeySpec(
            signingKey.toByteArray(charset = Charsets.US_ASCII),
            "HmacSHA1"
        )
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(keySpec)
        val digest = mac.doFinal(signatureBase.toByteArray(charset = Charsets.US_ASCII))

        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    /**
     * Keys and values are both encoded and the pairs are separated by ", "; for example {a=1, b=x}
     * gives "OAuth a=1, b=x".
     */
    internal fun getAuthorizationHeader(parameters: Map<String, String>): String {

        val authorizationHeaderBuilder = StringBuilder("OAuth ")
        parameters.forEach {
            authorizationHeaderBuilder.append(percentEncode(it.key)).append("=").append(percentEncode(it.value)).append(", ")
        }
        // remove last ", "
        return authorizationHeaderBuilder.substring(startIndex = 0, endIndex = authorizationHeaderBuilder.length - 2)
    }

    /**
     * Everything outside digits, ASCII letters and -._~ is escaped; for example "a b!" becomes
     * "a%20b%21".
     */
    internal fun percentEncode(s: String): String {
        // Uri.encode() does not encode ! ' () * so we have to do it ourselves
        return Uri.encode(s,
            "0123456789" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "abcdefghijklmnopqrstuvwxyz" +
            "-._~"
        ).replace("!", "%21")
            .replace("'", "%27")
            .replace("(", "%28")
            .replace(")", "%29")
            .replace("*", "%2A")
    }

}
