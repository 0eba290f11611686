/*
 * Sends one step of a device task for a secure element and returns the next task, or null when
 * none follows. It authorizes through a system operation list, and its base URI is the
 * odpMalBaseUrl passed in rather than the connector's URL. request builds a POST to MDM_ENDPOINT
 * plus "secureelements/{id}/cardlet/taskdata" with the task's JSON body. createResult maps 204 No
 * Content to null and any other accepted response to a DeviceTask parsed from the JSON body.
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

internal class ProcessDeviceTaskStepRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val secureElementId: String,
    private val deviceTask: DeviceTask
) : RequestWithSystemOperationList<DeviceTask?>(mbbConnector, systemOperationList) {

    /**
     * Only these two statuses are accepted, and createResult relies on this by treating everything
     * other than NO_CONTENT as a 200 that carries JSON.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override val baseUri: Uri
        get() = odpMalBaseUrl

    override val endpoint: MBBEndpoint
        get() = MDM_ENDPOINT

    override val serviceId: SystemOperationList.Service.Id
        get() = SystemOperationList.Service.Id.standaloneMobileDeviceManagement

    override val operationId: SystemOperationList.Service.Operation.Id
        get() = SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep

    /**
     * Rebuilt from deviceTask on every access, so each request serializes the task's current
     * state.
     */
    val body: JSONObject
        get() = deviceTask.toJsonBody()

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("secureelements/$secureElementId/cardlet/taskdata")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    /**
     * A 204 reply yields null, meaning no further step, while a 200 reply with a JSON body becomes
     * the next DeviceTask.
     */
    override fun createResult(httpResponse: HttpResponse): DeviceTask? {
        return when (httpResponse.status) {
            HttpStatus.NO_CONTENT -> null
            else -> DeviceTask(httpResponse.dataAsJson)
        }
    }
}
