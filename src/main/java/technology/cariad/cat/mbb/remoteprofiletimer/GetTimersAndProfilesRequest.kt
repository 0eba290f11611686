/*
 * Fetches the timers-and-profiles report with a GET on timerandprofile under the service endpoint,
 * optionally narrowed by a "from" query parameter. The connector and operation list go to the base
 * class, and this class supplies the base URI, endpoint, service id and get-status operation id.
 * The reply's "timerAndProfileList" object becomes a RemoteProfileTimerReport.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import android.net.Uri

import java.util.Date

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
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.utcFormat

internal class GetTimersAndProfilesRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val from: Date? = null
) : RequestWithServiceIdAndOperationId<RemoteProfileTimerReport?>(mbbConnector, operationList) {

    override val baseUri
        get() = mbbConnector.malBaseURL

    override val endpoint
        get() = RPT_ENDPOINT

    override val serviceId
        get() = ServiceId.remoteProfileTimer

    override val operationId
        get() = OperationId.remoteProfileTimerGetStatus

    /**
     * Returns null when no from date was given, so no query parameter is added. Otherwise it
     * returns a single "from" entry holding the date formatted by utcFormat.
     */
    fun getParameters(): Map<String, String>? {
        from?.let {
            return mapOf("from" to it.utcFormat())
        }
        return null
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("timerandprofile")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(getParameters()).build()
    }

    /**
     * Only the timerAndProfileList object is read; any other fields of the response body are
     * ignored.
     */
    override fun createResult(httpResponse: HttpResponse): RemoteProfileTimerReport {
        return httpResponse.dataAsJson.get("timerAndProfileList") {
            RemoteProfileTimerReport(it)
        }
    }
}
