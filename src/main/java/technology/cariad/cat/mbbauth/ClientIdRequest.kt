/*
 * Registers an app client by POSTing app details as a JSON body to the registration endpoint. It
 * returns only the client_id string from the reply.
 */
package technology.cariad.cat.mbbauth

import org.json.JSONObject

import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string

internal class ClientIdRequest(
    authenticationManager: AuthenticationManager,
    private val clientName: String
) : AuthenticationRequest<String>(authenticationManager) {

    override val uniqueRequestIdentifier = "MBBAuth.auth.register"

    /**
     * The body is rebuilt from authenticationManager.appInformation on every read, so it reflects
     * the values current when request() runs.
     */
    val body: JSONObject
        get() {
            val appInformation = authenticationManager.appInformation

            return JSONObject()
                .encode(clientName, "client_name")
                .encode(appInformation.appPlatform.value, "platform")
                .encode(appInformation.brand.value, "client_brand")
                .encode(appInformation.name, "appName")
                .encode(appInformation.version, "appVersion")
                .encode(appInformation.id, "appId")
        }

    override fun request(): HttpRequest {
        return HttpRequest.Builder(Method.POST, authenticationManager.oAuthURL, "mobile/register/v1")
            .body(body)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): String {
        // Every other field in the reply is ignored.
        return httpResponse.dataAsJson.string("client_id")
    }
}
