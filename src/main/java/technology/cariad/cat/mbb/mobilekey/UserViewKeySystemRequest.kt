/*
 * Fetches the user's key system view as a list of mobile key permissions with a GET. The path is
 * built from the app's brand. The base class supplies authorization headers to request and hands
 * the response to createResult.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.listOrNull

internal class UserViewKeySystemRequest(mbbConnector: MBBConnector,
                                        private val baseURL: Uri):
    MBBAuthorizedRequest<List<MobileKeyPermission>>(mbbConnector) {

    /**
     * Computed once at construction. It joins the mobile key service's raw value with
     * "permission.get".
     */
    override val uniqueRequestIdentifier: String =
        "MBBConnector.${ServiceId.mobileKey.rawValue}.permission.get"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseURL,
            MK_ENDPOINT.appending("${mbbConnector.authenticationManager.appInformation.brand.value}/DE/view/keysystem")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): List<MobileKeyPermission> {
        // A missing list gives an empty result instead of null, and null entries are dropped, so
        // callers always get a plain list.
        return httpResponse.dataAsJson.listOrNull("userViewKeySystem", "mobileKeyElement") {
            MobileKeyPermission(it)
        }?.filterNotNull().orEmpty()
    }
}
