/*
 * Requests the most recent theft alarm history entry with a GET to history/last, and wraps that
 * entry, or its absence, in a TheftAlarmReport stamped with the current time. The overridden
 * properties give the base class the theft alarm URL, endpoint and IDs. request builds the
 * authorized call, and createResult turns a 404 into a report without an entry instead of an
 * error.
 */
package technology.cariad.cat.mbb.theftalarm

import android.net.Uri
import java.util.Date
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

class GetLastHistoryEntryRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<TheftAlarmReport?>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint get() = TA_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.theftAlarm

    override val operationId: OperationId get() =
        OperationId.theftAlarmGetWarnings

    /**
     * 404 is listed beside 200 so that createResult also runs for it and can return a report whose
     * entry is null.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("history/last")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): TheftAlarmReport {
        // NOT_FOUND means there is no history entry yet
        val entry = when (httpResponse.status) {
            HttpStatus.NOT_FOUND -> null
            else -> httpResponse
                .dataAsJson
                .get("dwaPushHistoryEntry") { TheftAlarmAlert(it) }
        }

        // The report always gets a new Date() taken when the response is processed, even when
        // entry is null.
        return TheftAlarmReport(entry, Date())
    }

    /**
     * This request uses the same service and operation ID as GetHistoryRequest, so the .last
     * suffix keeps its identifier different from the one the base class builds.
     */
    override val uniqueRequestIdentifier: String get() =
        super.uniqueRequestIdentifier + ".last"
}
