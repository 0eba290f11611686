/*
 * Builds an authorized HTTP request that switches one service on or off at the roles-and-rights
 * subscription management endpoint on the connector's falBaseURL. The chosen Operation sets both
 * the operation id given to the base class and the HTTP method, while the target path stays the
 * same. Any response maps to EmptyResult.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri

import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId

internal class ServiceSwitchOnOffRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    override val serviceId: ServiceId,
    private val operation: Operation
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

    enum class Operation {
        SWITCH_ON,
        SWITCH_OFF
    }

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT

    override val operationId: OperationId
        get() = when (operation) {
            Operation.SWITCH_ON -> OperationId.switchOn
            Operation.SWITCH_OFF -> OperationId.switchOff
        }

    // Switching on removes the "switchedOff" disabled reason, switching off sets it.
    val method: Method
        get() = when (operation) {
            Operation.SWITCH_ON -> Method.DELETE
            Operation.SWITCH_OFF -> Method.PUT
        }

    @Throws(ConnectorErrorOccurredException::class)
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // For a serviceId whose rawValue is "abc", the endpoint gains
        // "services/abc/disabledReasons/switchedOff". Both operations share this path and differ
        // only in method.
        return MBBHttpRequestBuilder(
            mbbConnector,
            method,
            baseUri,
            mbbEndpoint.appending("services/${serviceId.rawValue}/disabledReasons/switchedOff")
        ).authorizationHeaders(authorizationHeaders).build()
    }

    /**
     * The response body is never read, so every response passed here yields EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }

}
