/*
 * Builds the authenticated POST that asks the mobile key backend to grant a permission to a user
 * for one vehicle, and turns the reply into a MobileKeyPermission. The overridden baseUri,
 * endpoint, serviceId and operationId describe the call to the RequestWithServiceIdAndOperationId
 * base class. request receives a base URI, an endpoint and authorization headers as parameters,
 * and builds the HTTP request from them and the JSON body. createResult reads the "permission"
 * object from the response.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.sha256

class GrantPermissionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securityToken: String?,
    private val managerEmail: String,
    private val userEmailAddress: String,
    private val portalUserId: String?,
    private val frontEndAlias: String?
) : RequestWithServiceIdAndOperationId<MobileKeyPermission>(mbbConnector, operationList) {

    /**
     * Read on each access, so it follows whatever falBaseURL the connector holds at that moment.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint = MK_VEHICLE_ENDPOINT

    override val serviceId = ServiceId.mobileKey

    override val operationId = OperationId.mobileKeyGrantPermissionStartPermission

    internal val body
        get() = JSONObject()
            .encode(operationList.vin, "permission", "vin")
            .encode(
                managerEmail.lowercase(),
                "permission",
                "mkVerwalterUserName"
            )
            .encode(
                userEmailAddress.lowercase(),
                "permission",
                "mkNutzerUserName"
            )
            .encodeNonNull(portalUserId, "permission", "mkNutzerPortalId")
            .encode(
                userEmailAddress.lowercase().sha256(Charsets.US_ASCII, false),
                "permission",
                "mkNutzerUserNameHash"
            )
            .encodeNonNull(frontEndAlias, "permission", "frontendAlias")

    /**
     * Uses the mbbEndpoint argument rather than the endpoint property, adding
     * "keysystem/permissions" to it; securityToken may be null and is passed through as it is.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending(path = "keysystem/permissions")
        )
            .authorizationHeaders(authorizationHeaders = authorizationHeaders)
            .securityToken(securityToken = securityToken)
            .includePushToken(includePushToken = true)
            .body(body)
            .build()
    }

    /**
     * Throws if the response holds no usable "permission" object, since get is handed the
     * MobileKeyPermission constructor to build the result.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): MobileKeyPermission =
        httpResponse.dataAsJson.get("permission") { MobileKeyPermission(it) }
}
