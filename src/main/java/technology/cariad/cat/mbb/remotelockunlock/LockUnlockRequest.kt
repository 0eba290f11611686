/*
 * Builds the POST request that asks the remote lock/unlock service to lock or unlock one vehicle
 * and wraps the response as a LockUnlockAction. The overrides feed PendingActionRequest its base
 * URI, endpoint template, service and operation ids and accepted status. The action type fixed at
 * construction picks both the operation id and the path segment added to the endpoint.
 */
package technology.cariad.cat.mbb.remotelockunlock

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * The template ends with a slash so that the action type's value, appended in request, becomes the
 * final path segment.
 */
val RLU_ENDPOINT = MBBEndpoint("bs/rlu/v1/{brand}/{country}/vehicles/{vin}/")

class LockUnlockRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val lockUnlockActionType: LockUnlockAction.Type,
    private val securityToken: String?
) : PendingActionRequest<LockUnlockAction>(mbbConnector, operationList) {

    // Only 202 Accepted is listed, so the service is expected to queue the action rather than
    // finish it in the call.
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RLU_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteLockUnlock

    override val operationId: OperationId
        get() = when (lockUnlockActionType) {
            LockUnlockAction.Type.LOCK -> OperationId.remoteLockUnlockLock
            LockUnlockAction.Type.UNLOCK -> OperationId.remoteLockUnlockUnlock
        }

    // The security token may be null and is handed to the builder unchanged.
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.POST,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending(lockUnlockActionType.value)

    ).authorizationHeaders(authorizationHeaders)
        .securityToken(securityToken)
        .includePushToken(true)
        .build()

    // The action type comes from the constructor, not from the response body.
    override fun parseAction(httpResponse: HttpResponse) = LockUnlockAction(
        type = lockUnlockActionType,
        jsonObject = httpResponse.dataAsJson
    )

}
