/*
 * Starts a cardlet installation on a secure element with a PUT request. It turns the response into
 * a new pending MobileDeviceManagementAction. The request body is built from the secure element's
 * JSON form. The returned action takes its id from the response's statusRequest id. That id is
 * what GetStatusRequest later sends as requestId to poll the installation.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.utility.extensions.encode

internal class InstallCardletRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val secureElement: SecureElement
) : RequestWithSystemOperationList<MobileDeviceManagementAction>(mbbConnector,
    systemOperationList
) {

    /**
     * 202 Accepted is the only status listed here, so a 200 reply is not among the accepted ones.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri get() = odpMalBaseUrl

    override val endpoint: MBBEndpoint get() = MDM_ENDPOINT

    override val serviceId: SystemOperationList.Service.Id get() {
        return SystemOperationList.Service.Id.standaloneMobileDeviceManagement
    }

    override val operationId: SystemOperationList.Service.Operation.Id get() {
        return SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The push token is included along with the authorization headers. The body is built fresh
        // from secureElement each time it is read.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            baseUri,
            mbbEndpoint.appending("secureelements/cardlet/installation")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(body)
            .build()
    }

    /**
     * The new action starts as IN_PROGRESS with type CARDLET_INSTALLATION. Its id comes from
     * statusRequest.id in the response.
     */
    override fun createResult(httpResponse: HttpResponse): MobileDeviceManagementAction = MobileDeviceManagementAction(secureElement, MobileDeviceManagementAction.Type.CARDLET_INSTALLATION, httpResponse.dataAsJson)

    /**
     * A new JSONObject is built on every read, with the secure element JSON encoded under the keys
     * installCardlet and secureElement.
     */
    val body: JSONObject get() = JSONObject().encode(secureElement.toJsonBody(), "installCardlet", "secureElement")
}
