/*
 * Sends a PUT with a single boolean flag, historyActivated, under the vehicleConfiguration key,
 * and counts only a 204 No Content reply as success. The overridden properties supply the
 * falBaseURL, the shared TA_ENDPOINT template and the theft alarm service and operation ids.
 * request builds the call from the authorization headers it is handed, and createResult ignores
 * the response.
 */
package technology.cariad.cat.mbb.theftalarm

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode

internal class PutConfigurationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val historyActivated: Boolean
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {
    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.NO_CONTENT)
    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint get() = TA_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.theftAlarm

    override val operationId: OperationId get() = OperationId.theftAlarmPutConfiguration

    /**
     * Rebuilt on every read, so the body always carries the current historyActivated value.
     */
    val body: JSONObject get() {
        return JSONObject()
            .encode(historyActivated, "vehicleConfiguration", "historyActivated")
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is the passed-in mbbEndpoint with configuration appended, so whoever calls
        // request controls the base template.
        return MBBHttpRequestBuilder(mbbConnector, Method.PUT, baseUri, mbbEndpoint.appending("configuration"))
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    /**
     * The response is never read; a 204 reply carries no content.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
