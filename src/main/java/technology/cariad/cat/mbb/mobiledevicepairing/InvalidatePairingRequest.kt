/*
 * Removes the pairing between this device and the vehicle by sending a DELETE with no body to the
 * same remote start pairing path that FinishPairingRequest POSTs to. The device id and push token
 * are attached as when finishing. The reply's requestId becomes a REMOVE_PAIRING action in ACTIVE
 * state, and that id is what ActionStatusRequest puts in its status path.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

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
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.string

internal class InvalidatePairingRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : PendingActionRequest<PairingAction>(mbbConnector, operationList) {
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * This is the same template as FinishPairingRequest, {vin} included; only the HTTP method and
     * the operationId tell the two operations apart.
     */
    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("bs/remotestart/v1/mdp/{vin}")

    override val serviceId: ServiceId
        get() = ServiceId.mobileDevicePairing

    override val operationId: OperationId
        get() = OperationId.mobileDevicePairingRemovePairing

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.DELETE, baseUri, mbbEndpoint)
            .authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .includePushToken(true)
            .parameterEncoding(ParameterEncoding.URL)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .build()

    /**
     * A reply without requestId cannot yield an action, since the id is needed later to query the
     * removal's status.
     */
    override fun parseAction(httpResponse: HttpResponse): PairingAction =
        PairingAction(
            httpResponse.dataAsJson.string("requestId"),
            PairingAction.Type.REMOVE_PAIRING,
            PairingAction.State.ACTIVE
        )
}
