/*
 * Asks the server for the current state of a mobile device management action that was already
 * started, and returns that action with the new state. The class gives the base request the URI,
 * endpoint, service id and operation id it needs. request builds the GET call from the action's
 * secure element id and action id. createResult copies the action passed in and only swaps its
 * state.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.utility.extensions.stringEnum

internal class GetStatusRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val action: MobileDeviceManagementAction
) : RequestWithSystemOperationList<MobileDeviceManagementAction>(mbbConnector, systemOperationList) {

    /**
     * The base URI comes from the constructor, not from a value shared with other requests.
     */
    override val baseUri: Uri get() = odpMalBaseUrl

    override val endpoint: MBBEndpoint get() = MDM_ENDPOINT

    override val serviceId: SystemOperationList.Service.Id get() {
        return SystemOperationList.Service.Id.standaloneMobileDeviceManagement
    }

    override val operationId: SystemOperationList.Service.Operation.Id get() {
        return SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The secure element id goes into the path and the action id is sent as the URL-encoded
        // query parameter requestId. For example, with element id se1 and action id abc, the call
        // is .../secureelements/se1/cardlet/status?requestId=abc.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("secureelements/${action.secureElement.id}/cardlet/status")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameter("requestId", action.id)
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    /**
     * The id, type and secure element stay as they were in the action. The status field is read
     * into a State with stringEnum.
     */
    override fun createResult(httpResponse: HttpResponse): MobileDeviceManagementAction {
        val data = httpResponse.dataAsJson

        // Only the state of the pending action is taken from the response
        return action.copy(
            state = data.stringEnum("status"))
    }
}
