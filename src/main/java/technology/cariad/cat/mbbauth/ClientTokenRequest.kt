/*
 * Builds the POST to the OAuth server's token endpoint for one client ID and parses the JSON reply
 * into a TokenResponse. request() sends the caller's parameters as a URL-form body, and
 * createResult() maps the response body.
 */
package technology.cariad.cat.mbbauth

import org.json.JSONException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.UnrecognizedResponseException

internal class ClientTokenRequest(
    authenticationManager: AuthenticationManager,
    private val clientID: ClientID,
    private val parameters: Map<String, String>
) : AuthenticationRequest<TokenResponse>(authenticationManager) {

    /**
     * Every token request uses this same name, whatever its parameters.
     */
    override val uniqueRequestIdentifier: UniqueRequestIdentifier
        get() = "MBBAuth.auth.token"

    /**
     * The parameters map is passed through unchanged, so the grant type and its fields come
     * entirely from the caller.
     */
    override fun request(): HttpRequest {
        return HttpRequest.Builder(
            method = Method.POST,
            baseUrl = authenticationManager.oAuthURL,
            endpoint = "mobile/oauth2/v1/token"
        ).headers(
            mapOf(Header.xClientId to clientID)
        ).parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL_FORM)
            .build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): TokenResponse {
        // A body that cannot be parsed raises one of the declared exceptions instead of giving a
        // partial TokenResponse.
        return TokenResponse(httpResponse.dataAsJson)
    }
}
