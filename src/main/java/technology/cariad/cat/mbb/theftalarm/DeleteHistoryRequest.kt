/*
 * Sends a DELETE with authorization headers to the history path under the theft alarm endpoint on
 * the falBaseURL host. The overridden properties give the base class the base URL, endpoint,
 * service and operation IDs and the accepted status, and request builds the call from them.
 */
package technology.cariad.cat.mbb.theftalarm

import android.net.Uri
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

class DeleteHistoryRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<EmptyResult>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint get() = TA_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.theftAlarm

    override val operationId: OperationId get() =
        OperationId.theftAlarmDeleteWarning

    /**
     * Only 204 No Content is listed as an accepted status for this delete.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.NO_CONTENT)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            baseUri,
            mbbEndpoint.appending("history")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * No data is read from the response, so the result is always EmptyResult whatever the body
     * holds.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
