/*
 * Starts a connection test by posting an empty body to the connection-test endpoint. On an
 * accepted response, it turns the returned test-run id into an in-progress action. Errors with
 * status 429 are narrowed by error code into specific errors; all other errors fall back to the
 * base handling. The start operation id declared here is the same one the service checks to decide
 * whether starting is allowed.
 */
package technology.cariad.cat.mbb.connectiontest

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.string

/**
 * A request representing a request to start a connection test.
 */
internal class StartConnectionTestRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : PendingActionRequest<ConnectionTestAction>(mbbConnector, operationList) {

    /**
     * Only 202 Accepted is listed as an accepted status for this request.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL
    override val endpoint: MBBEndpoint
        get() = CTS_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.connectionTest
    override val operationId: OperationId
        get() = OperationId.connectionTestStartTest

    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        // For 429 responses, the call-limit code becomes BatteryProtectionActive and the
        // operation-in-progress code becomes RemotePendingActionRunning, both carrying the
        // remaining rate limit; any other 429 code uses the base mapping.
        if (HttpStatus.TOO_MANY_REQUESTS == errorPayloadType.httpStatus) {
            return when (errorPayloadType.errorCode) {
                "mbbb.connectionTest.callLimitReached" ->
                    MBBError.BatteryProtectionActive(
                        rateLimitRemaining = errorPayloadType.xRateLimitRemaining,
                        context = errorContext
                    )
                "mbbb.connectionTest.operationInProgress" ->
                    MBBError.RemotePendingActionRunning(
                        rateLimitRemaining = errorPayloadType.xRateLimitRemaining,
                        context = errorContext
                    )
                else -> super.connectorError(errorPayloadType)
            }
        }

        // Errors with any status other than 429 are mapped by the base request alone.
        return super.connectorError(errorPayloadType)
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Posts to bs/connectiontest/v1/vehicles/{vin}/connectiontest with a zero-length body
        // labelled with the service's vendor media type, and asks for the push token to be
        // included.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("connectiontest")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(ContentType("application/vnd.vwg.mbb.connectionTestService_v1_0_0+xml"), ByteArray(0))
            .build()
    }

    /**
     * The id read from startConnectionTestResponse.testRunId becomes the action id that later
     * status requests put in their path; the state is set to in progress without reading it from
     * the response.
     */
    override fun parseAction(httpResponse: HttpResponse): ConnectionTestAction {
        return ConnectionTestAction(
            id = httpResponse.dataAsJson.string("startConnectionTestResponse", "testRunId"),
            state = ConnectionTestAction.State.IN_PROGRESS
        )
    }
}
