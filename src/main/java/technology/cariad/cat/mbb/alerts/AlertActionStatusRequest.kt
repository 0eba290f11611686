/*
 * Fetches the current status of one AlertAction with a GET to "<requestEndpoint>/<action
 * id>/status" under the given MBB endpoint on the connector's fal base URL, sent with the supplied
 * authorization headers. Subclasses supply only requestEndpoint. A 200 answer yields a copy of the
 * action whose state is replaced by the body's "status" value. 204 and 404 are also accepted and
 * yield null, so callers get null rather than a failure for them.
 */
package technology.cariad.cat.mbb.alerts

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.stringEnum

abstract class AlertActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val alertAction: AlertAction
) : RequestWithServiceIdAndOperationId<AlertAction?>(mbbConnector, operationList) {

    final override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.GET,
        baseUri,
        mbbEndpoint.appending("${requestEndpoint}/${alertAction.id}/status")
    )
        .authorizationHeaders(authorizationHeaders)
        .build()

    /**
     * The id and type are kept from the action passed in, and only the state changes. For 204 or
     * 404 the body is never parsed.
     */
    override fun createResult(httpResponse: HttpResponse): AlertAction? {
        return when (httpResponse.status) {
            HttpStatus.NO_CONTENT -> null
            HttpStatus.NOT_FOUND -> null
            else -> alertAction.copy(state = httpResponse.dataAsJson.stringEnum(AlertAction.State::class, "status"))
        }
    }

    /**
     * Path segment between the service endpoint and the action id, such as a list or definition
     * path chosen by the subclass.
     */
    abstract val requestEndpoint: String
}
