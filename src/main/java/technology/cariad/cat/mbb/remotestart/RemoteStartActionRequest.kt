/*
 * Common base for the POST requests that start or stop remote start, built on
 * PendingActionRequest. Subclasses supply the path suffix, action type and operation id.
 * createRequestBuilder() sets up the shared POST, and request() only calls build() on it. That
 * lets subclasses override the builder step to add a body or token first. A reply becomes an
 * ACTIVE RemoteStartAction carrying the server's requestId.
 */
package technology.cariad.cat.mbb.remotestart

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.string

internal abstract class RemoteStartActionRequest(mbbConnector: MBBConnector, operationList: OperationList) :
    PendingActionRequest<RemoteStartAction>(
        mbbConnector = mbbConnector,
        operationList = operationList
    ) {

    override val baseUri: Uri get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint get() = RS_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.remoteStart

    /**
     * Stamped onto the parsed action in parseAction(), so each subclass decides whether the result
     * reads as a start or a stop.
     */
    abstract fun getActionType(): RemoteStartAction.Type
    /**
     * Becomes the last path segment: a postfix of "stop" yields
     * bs/remotestart/v1/vehicles/{vin}/actions/stop.
     */
    abstract fun getEndpointPostfix(): String

    /**
     * Open so subclasses can call super and keep chaining. The result is cast back to
     * MBBHttpRequestBuilder so calls such as securityToken() stay reachable. Unlike the history
     * and status requests, this also includes the push token.
     */
    open fun createRequestBuilder(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): MBBHttpRequestBuilder = MBBHttpRequestBuilder(
        mbbConnector,
        Method.POST,
        baseUri,
        mbbEndpoint.appending("actions/${getEndpointPostfix()}")
    )
        .authorizationHeaders(authorizationHeaders)
        .includeDeviceId(true)
        .includePushToken(true)
        .acceptedContentTypes(
            setOf(
                ContentType.APPLICATION_JSON,
                ContentType("application/problem+json")
            )
        )
        .parameterEncoding(ParameterEncoding.URL) as MBBHttpRequestBuilder

    /**
     * Builds whatever the possibly overridden createRequestBuilder() returns, so a subclass's body
     * and token are set before build().
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = createRequestBuilder(baseUri, mbbEndpoint, authorizationHeaders).build()

    /**
     * Only requestId is read from the reply. State is fixed to ACTIVE and error to null, and
     * RemoteStartActionStatusRequest can later replace both on a copy.
     */
    override fun parseAction(httpResponse: HttpResponse): RemoteStartAction = RemoteStartAction(
        id = httpResponse.dataAsJson.string("requestId"),
        type = getActionType(),
        state = RemoteStartAction.State.ACTIVE,
        error = null
    )
}
