/*
 * Starts pairing for a phone by POSTing its id to the initial path under MDP_ENDPOINT and building
 * PairingData from the JSON reply. Among these requests it is the one whose body carries the phone
 * id. Its result type is non-null, so a reply that PairingData cannot be built from ends as a
 * failure rather than as null.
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
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal class InitiatePairingRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val phoneId: String
) : RequestWithServiceIdAndOperationId<PairingData>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL
    override val endpoint: MBBEndpoint
        get() = MDP_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.mobileDevicePairing
    override val operationId: OperationId
        get() = OperationId.mobileDevicePairingInitiatePairing

    /**
     * The key is spelled phoneID with a capital ID, and changing its case changes what the server
     * receives. For phoneId p1 the body is {"phoneID":"p1"}.
     */
    val body: JSONObject
        get() = JSONObject().encode(phoneId, "phoneID")

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri, mbbEndpoint.appending("initial")
        )
            .authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .parameterEncoding(ParameterEncoding.URL)
            .body(body)
            .build()

    /**
     * The whole response object is handed to PairingData through the get helper; no single field
     * is picked out here.
     */
    override fun createResult(httpResponse: HttpResponse): PairingData =
        httpResponse.dataAsJson.get {
            PairingData(it)
        }
}
