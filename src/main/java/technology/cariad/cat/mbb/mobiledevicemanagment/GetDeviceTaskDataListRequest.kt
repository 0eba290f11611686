/*
 * Builds the authorized GET that lists task IDs for one secure element and turns the reply into a
 * list of strings. The base URI, MDM endpoint, service id and operation id override members of the
 * RequestWithSystemOperationList base. request builds the HTTP call from the base URI, endpoint
 * and authorization headers it is given. The IDs returned name the per-task paths that
 * GetDeviceTaskDataRequest fetches.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.utility.extensions.stringListOrNull

internal class GetDeviceTaskDataListRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val secureElementId: String
) : RequestWithSystemOperationList<List<String>?>(
    mbbConnector = mbbConnector,
    systemOperationList = systemOperationList
) {
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): List<String>? {
        // A 204 reply means no content and yields null instead of an empty list. A 200 body still
        // goes through stringListOrNull and can also end as null or as an empty list, so callers
        // cannot tell the two cases apart from the result alone.
        if(HttpStatus.NO_CONTENT == httpResponse.status) {
            return null
        }
        return httpResponse
            .dataAsJson
            .stringListOrNull("deviceTaskIds", "taskId")
            ?.filterNotNull()
    }

    /**
     * Lists 204 next to 200, matching the NO_CONTENT branch in createResult.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.OK, HttpStatus.NO_CONTENT
        )
    override val baseUri: Uri get() = odpMalBaseUrl
    override val endpoint: MBBEndpoint get() = MDM_ENDPOINT
    override val serviceId: SystemOperationList.Service.Id get() = SystemOperationList.Service.Id.standaloneMobileDeviceManagement
    override val operationId: SystemOperationList.Service.Operation.Id get() = SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList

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
            endpoint = mbbEndpoint.appending("secureelements/${secureElementId}/cardlet/taskdata")
        )
            .authorizationHeaders(authorizationHeaders = authorizationHeaders)
            .build()
    }
}
