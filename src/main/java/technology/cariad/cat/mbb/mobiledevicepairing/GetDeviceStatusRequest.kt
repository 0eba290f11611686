/*
 * Asks the server whether this device is paired by POSTing an empty JSON object to the query path
 * under MDP_ENDPOINT, with the device id attached. The reply's isPaired flag is wrapped in a
 * PairingStatus.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.booleanOrNull

internal class GetDeviceStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<PairingStatus?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = MDP_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileDevicePairing

    override val operationId: OperationId
        get() = OperationId.mobileDevicePairingIsDevicePaired

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.POST, baseUri, mbbEndpoint.appending("query"))
            .authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .parameterEncoding(ParameterEncoding.URL)
            .body(JSONObject())
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .build()

    /**
     * Returns null, not a false status, when isPaired is missing, so callers can tell an unknown
     * state from an unpaired one. For example, {"isPaired":true} gives PairingStatus(true), and {}
     * gives null.
     */
    override fun createResult(httpResponse: HttpResponse): PairingStatus? {
        return httpResponse.dataAsJson.booleanOrNull("isPaired")?.let(::PairingStatus)
    }
}
