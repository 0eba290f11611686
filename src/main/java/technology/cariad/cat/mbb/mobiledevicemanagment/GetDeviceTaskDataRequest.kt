/*
 * Fetches one device task by ID for a secure element and parses it into a DeviceTask. It uses the
 * same MDM endpoint and service as the list request, with its own operation id and the task ID
 * appended to the task-data path. Unlike the list request, it overrides no accepted statuses and
 * has no empty-reply branch, so every reply it handles is parsed as a task.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList

internal class GetDeviceTaskDataRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val secureElementId: String,
    private val taskId: String
) : RequestWithSystemOperationList<DeviceTask>(
    mbbConnector = mbbConnector,
    systemOperationList = systemOperationList
) {
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): DeviceTask {
        // Parsing goes through DeviceTask's internal constructor, reading fields under
        // deviceTask/taskInformation. deviceCommandResponses starts as null on the result.
        return DeviceTask(jsonObject = httpResponse.dataAsJson)
    }

    override val baseUri: Uri get() = odpMalBaseUrl
    override val endpoint: MBBEndpoint get() = MDM_ENDPOINT
    override val serviceId: SystemOperationList.Service.Id get() = SystemOperationList.Service.Id.standaloneMobileDeviceManagement
    override val operationId: SystemOperationList.Service.Operation.Id get() = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("secureelements/${secureElementId}/cardlet/taskdata/${taskId}")
        )
            .authorizationHeaders(authorizationHeaders = authorizationHeaders)
            .build()
    }
}
