/*
 * Builds the POST that asks for an authorization code and turns the JSON reply into an
 * AuthorizationCode. request() describes the call and createResult() reads its reply. The clientID
 * given to the constructor is both sent as the client ID header and copied into the resulting
 * code.
 */
package technology.cariad.cat.mbbauth

import java.time.Instant

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.utility.extensions.long
import technology.cariad.cat.utility.extensions.string

internal class AuthorizationCodeRequest(
    authenticationManager: AuthenticationManager,
    val clientID: String,
    val parameters: Map<String, String>
) : AuthenticationRequest<AuthorizationCode>(authenticationManager) {

    override val uniqueRequestIdentifier = "MBBAuth.auth.code"

    override fun request(): HttpRequest {
        return HttpRequest.Builder(Method.POST, authenticationManager.oAuthURL, "mobile/oauth2/v1/requestAuthCode/authorize")
            .header(Header.xClientId, clientID)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL_FORM)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): AuthorizationCode {
        val json = httpResponse.dataAsJson

        val expiresIn = json.long("expires_in")
        // The expiry is computed from the local clock when the reply is parsed, so an expires_in
        // of 600 gives a time ten minutes after parsing.
        val expirationTime = Instant.now().plusSeconds(expiresIn)

        val authorizationCode = json.string("code")

        return AuthorizationCode(
            code = authorizationCode,
            expirationTime = expirationTime,
            clientID = clientID
        )
    }
}
