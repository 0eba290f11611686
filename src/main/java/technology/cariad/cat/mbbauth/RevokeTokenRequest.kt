/*
 * Builds the POST that asks the OAuth server to revoke one refresh token for a client ID, and
 * discards the reply body. The token travels in a URL-form body with a hint that it is a refresh
 * token. The client ID goes in X-Client-ID, and only a plain-text response is accepted.
 */
package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.defaults.EmptyResult

internal class RevokeTokenRequest(
    authenticationManager: AuthenticationManager,
    private val clientID: ClientID,
    private val refreshToken: String
) : AuthenticationRequest<EmptyResult>(authenticationManager) {

    /**
     * Every revoke call uses this fixed name, which differs from the token request's name.
     */
    override val uniqueRequestIdentifier: UniqueRequestIdentifier
        get() = "MBBAuth.auth.revoke"

    override fun request(): HttpRequest {
        val parameters = mapOf(
            "token" to refreshToken,
            "token_type_hint" to "refresh_token"
        )

        return HttpRequest.Builder(
            method = Method.POST,
            baseUrl = authenticationManager.oAuthURL,
            endpoint = "mobile/oauth2/v1/revoke"
        ).acceptedContentTypes(
            setOf(ContentType.TEXT_PLAIN)
        ).headers(
            mapOf(Header.xClientId to clientID)
        ).parameters(parameters).parameterEncoding(ParameterEncoding.URL_FORM).build()
    }

    /**
     * The response body is never read; any response that reaches this step yields EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
