/*
 * Sends a PUT that changes the frontend alias of one mobile key permission and reads the updated
 * permission from the reply. The overrides here give the base class its base URI, endpoint,
 * service id and operation id, alongside the operation list. The base class then calls request
 * with authorization headers and passes the response to createResult. The permission's id is used
 * twice: once in the URL path and once inside the JSON body.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal class UpdateFrontendAliasRequest(mbbConnector: MBBConnector,
                                          operationList: OperationList,
                                          private val mobileKeyPermission: MobileKeyPermission,
                                          private val updatedFrontEndAlias: String):
    RequestWithServiceIdAndOperationId<MobileKeyPermission>(mbbConnector, operationList) {

    override val baseUri: Uri
      get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
      get() = MK_VEHICLE_ENDPOINT

    override val serviceId: ServiceId
      get() = ServiceId.mobileKey

    override val operationId: OperationId
      get() = OperationId.mobileKeyUpdatePermissionFrontendAliasPermissions

    /**
     * Built anew on each read, so it always reflects the constructor values. It writes the
     * permission id and the new alias, each under the key "permission" followed by "id" or
     * "frontendAlias".
     */
    val body: JSONObject
        get() {
            return JSONObject()
                .encode(mobileKeyPermission.id, "permission", "id")
                .encode(updatedFrontEndAlias, "permission", "frontendAlias")
        }

    override fun request(baseUri: Uri,
                         mbbEndpoint: MBBEndpoint,
                         authorizationHeaders: Map<Header, String>): HttpRequest {

        // Uses the base URI and endpoint passed in as arguments rather than reading the overridden
        // properties directly.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            baseUri,
            mbbEndpoint.appending("keysystem/permissions/${mobileKeyPermission.id}")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): MobileKeyPermission {
        // Builds the result from the "permission" object of the response JSON, so the caller gets
        // the permission as the server now stores it.
        return httpResponse.dataAsJson.get("permission") { MobileKeyPermission(it) }
    }
}
