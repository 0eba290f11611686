/*
 * Polls the status of one pairing action by sending a GET for that action's id under MDP_ENDPOINT.
 * The reply is folded back into a copy of the same action. Only state and error change; id and
 * type are kept from the input. The id in the path is the requestId that FinishPairingRequest and
 * InvalidatePairingRequest put into their actions.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.remotestart.remoteStartError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull

internal class ActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: PairingAction
) : RequestWithServiceIdAndOperationId<PairingAction?>(mbbConnector, operationList) {

    /**
     * This is the only pairing request here that lists its accepted statuses; the others keep the
     * base class setting.
     */
    override val acceptedHttpStatus = arrayOf(HttpStatus.OK)
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = MDP_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.mobileDevicePairing
    override val operationId: OperationId
        get() = OperationId.mobileDevicePairingGetActionStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("request/${action.id}/status")
        )
            .authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .parameterEncoding(ParameterEncoding.URL)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .build()

    /**
     * Returns null when the response has no data or parses to an empty JSON object, so the caller
     * gets no update rather than an action with cleared fields. Otherwise state is read from
     * status with stringEnum, and error from errorCode mapped through remoteStartError. A missing
     * errorCode leaves error null. Data is checked before dataAsJson is read, so a response
     * without data is never parsed.
     */
    override fun createResult(httpResponse: HttpResponse): PairingAction? =
        httpResponse.data?.let { httpResponse.dataAsJson }
            ?.takeIf { it.length() != 0 }
            ?.let { responseBody ->
                action.copy(
                    state = responseBody.stringEnum("status"),
                    error = responseBody.stringOrNull("errorCode")?.let { it.remoteStartError }
                )
            }
}
