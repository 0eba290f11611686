/*
 * Starts the Twitter OAuth 1.0 flow. request() sends a POST to oauth/request_token, signed with
 * HMAC-SHA1 over the callback, consumer key, nonce and timestamp. createResult() turns the
 * form-encoded reply into temporary OAuthCredentials plus an authorize URI that carries the token.
 * The resulting RequestTokenResult is what AccessTokenRequest takes, together with the verifier.
 */
package technology.cariad.cat.mbb.twitter

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.InvalidResponseException
import technology.cariad.cat.httpclient.Method

internal class RequestTokenRequest(
    private val configuration: Configuration
) : TwitterAPIRequest<RequestTokenResult>() {
    override val uniqueRequestIdentifier: String = "MBBConnector.twitter.request_token"

    override fun request(): HttpRequest {
        val endpoint = "oauth/request_token"
        // This full URL string is used only for the signature base. The builder below receives the
        // base URI and the endpoint separately.
        val baseUri = Uri.withAppendedPath(configuration.baseUri, endpoint).toString()

        val parameters = sortedMapOf(
            "oauth_callback" to configuration.callbackUrl.toString(),
            "oauth_consumer_key" to configuration.consumerKey,
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            "oauth_version" to "1.0"
        )

        val signatureBase = createSignatureBase(
            Method.POST,
            baseUri,
            parameters
        )

        // No token exists yet at this step, so an empty token secret is passed for signing.
        val signature = createSignature(signatureBase, configuration, "")
        // The signature is inserted after signing, so it is not part of its own base string.
        parameters["oauth_signature"] = signature

        return HttpRequest.Builder(Method.POST, configuration.baseUri, endpoint)
            .headers(mutableMapOf(Header.AUTHORIZATION to getAuthorizationHeader(parameters)))
            .containsSensitiveContent(true)
            .acceptedContentTypes(hashSetOf(ContentType.TEXT_HTML, ContentType.APPLICATION_JSON))
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RequestTokenResult {
        val authorizationResponse = httpResponse.data?.toString(Charsets.UTF_8)?.split("&")
            ?: throw InvalidResponseException("Empty authorization response body")

        // Folds the '&'-separated segments into a map. For example,
        // oauth_token=t&oauth_token_secret=s&oauth_callback_confirmed=true gives three entries.
        // Any segment without exactly one '=' throws, including an empty body, and a later
        // duplicate key overwrites an earlier one.
        val tokens = authorizationResponse.fold(mutableMapOf<String, String>()) { map, aTokenSet ->
            val keyValuePair = aTokenSet.split("=")
            if (keyValuePair.size != 2) throw InvalidResponseException("Wrong format of authorization response")
            map[keyValuePair[0]] = keyValuePair[1]
            map
        }

        val authorizeToken = tokens["oauth_token"]
            ?: throw InvalidResponseException("oauth_token not found")
        val authorizeTokenSecret = tokens["oauth_token_secret"]
            ?: throw InvalidResponseException("oauth_token_secret not found")

        val credentials = OAuthCredentials(authorizeToken, authorizeTokenSecret)

        // For token t, this yields <base>/oauth/authorize?oauth_token=t, built from the
        // configuration base URI rather than from the request URL.
        val authorizationUri = configuration.baseUri
            .buildUpon()
            .appendPath("oauth")
            .appendPath("authorize")
            .appendQueryParameter("oauth_token", authorizeToken)
            .build()

        return RequestTokenResult(credentials, authorizationUri)
    }
}
