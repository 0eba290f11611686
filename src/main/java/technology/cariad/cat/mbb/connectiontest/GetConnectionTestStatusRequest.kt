/*
 * Fetches the result of one connection test run by its id and rebuilds the action with the state
 * the server reports. The service creates it on each reload. The properties below declare the base
 * URI, endpoint, service id and operation id for the base request. request builds the GET call,
 * and createResult parses the reply.
 */
package technology.cariad.cat.mbb.connectiontest

import android.net.Uri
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
import technology.cariad.cat.utility.extensions.stringEnum

/**
 * A request representing a request for a connection test status.
 */
internal class GetConnectionTestStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: ConnectionTestAction,
) : RequestWithServiceIdAndOperationId<ConnectionTestAction>(mbbConnector, operationList) {
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL
    override val endpoint: MBBEndpoint
        get() = CTS_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.connectionTest
    override val operationId: OperationId
        get() = OperationId.connectionTestGetTestResult

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Appends the run path to the VIN-templated endpoint: id abc gives
        // bs/connectiontest/v1/vehicles/{vin}/testruns/abc/result.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("testruns/${action.id}/result")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The id is copied from the queried action rather than read from the response; only the state
     * comes from connectionTestResult.status.
     */
    override fun createResult(httpResponse: HttpResponse): ConnectionTestAction {
        return ConnectionTestAction(
            id = action.id,
            state = httpResponse.dataAsJson.stringEnum(
                "connectionTestResult", "status"
            )
        )
    }
}
