/*
 * Exchanges the request token from RequestTokenResult and the verifier for access credentials
 * through a signed OAuth 1.0 POST to oauth/access_token. request() assembles the HMAC-SHA1
 * parameters, signs them with the request token secret and puts them in the Authorization header.
 * createResult() then parses the form-encoded reply into OAuthCredentials.
 */
package technology.cariad.cat.mbb.twitter

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.InvalidResponseException
import technology.cariad.cat.httpclient.Method

internal class AccessTokenRequest(
    private val configuration: Configuration,
    private val requestTokenResult: RequestTokenResult,
    private val verifier: String
) : TwitterAPIRequest<OAuthCredentials>() {
    override val uniqueRequestIdentifier: String = "MBBConnector.twitter.access_token"

    override fun request(): HttpRequest {
        // sortedMapOf keeps the keys in alphabetical order, so the signature base receives the
        // parameters already sorted. The map stays mutable so the signature can be added below.
        val parameters = sortedMapOf(
            "oauth_consumer_key" to configuration.consumerKey,
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            "oauth_token" to requestTokenResult.credentials.token,
            "oauth_verifier" to verifier,
            "oauth_version" to "1.0"
        )

        val signatureBase = createSignatureBase(
            Method.POST,
            "${configuration.baseUri}/oauth/access_token",
            parameters
        )

        // The request token secret from the earlier step is passed along with the configuration,
        // so this signature depends on that token.
        val signature =
            createSignature(signatureBase, configuration, requestTokenResult.credentials.tokenSecret)
        // The signature is added only after signing, because oauth_signature must not be part of
        // the string it signs.
        parameters["oauth_signature"] = percentEncode(signature)

        return HttpRequest.Builder(Method.POST, configuration.baseUri, "oauth/access_token")
            .headers(mapOf(Header.AUTHORIZATION to getAuthorizationHeader(parameters)))
            .containsSensitiveContent(true)
            .acceptedContentTypes(setOf(ContentType.TEXT_HTML))
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): OAuthCredentials {
        val data = httpResponse.data?.toString(Charsets.UTF_8)
            ?: throw InvalidResponseException("Response body not convertible to String.")
        val pairs = data.split('&')
        val resultMap = HashMap<String, String>()
        // Each pair must split into exactly two parts. For example,
        // oauth_token=a&oauth_token_secret=b gives two entries, while an empty body or a value
        // containing '=' throws. A repeated key keeps its last value, and values are stored as
        // received.
        for (it in pairs) {
            val split = it.split('=')
            if (split.size == 2) {
                resultMap[split[0]] = split[1]
            } else {
                throw InvalidResponseException("cannot parse key/value pair from $it")
            }
        }

        val token = resultMap["oauth_token"]
            ?: throw InvalidResponseException("missing oauth_token in response")
        val tokenSecret = resultMap["oauth_token_secret"]
            ?: throw InvalidResponseException("missing oauth_token_secret in response")

        return OAuthCredentials(token, tokenSecret)
    }
}
