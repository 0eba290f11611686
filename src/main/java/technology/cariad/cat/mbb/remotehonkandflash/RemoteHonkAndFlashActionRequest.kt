/*
 * Builds the POST request that asks for a honk-and-flash and turns the reply into a
 * RemoteHonkAndFlashAction. The base URL, endpoint, service id and operation id are supplied as
 * overrides to PendingActionRequest. request() appends "honkAndFlash" to the endpoint it is given,
 * then adds the authorization headers, the push token, the optional security token and the JSON
 * body built from serviceRequest. parseAction reads the "honkAndFlashRequest" object of the
 * response.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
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
import technology.cariad.cat.utility.extensions.get

internal class RemoteHonkAndFlashActionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val serviceRequest: ServiceRequest,
    private val securityToken: String?
) : PendingActionRequest<RemoteHonkAndFlashAction>(mbbConnector, operationList) {

    override val acceptedHttpStatus get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RHF_ENDPOINT

    override val serviceId get() = ServiceId.remoteHonkAndFlash

    override val operationId get() = OperationId.remoteHonkAndFlashPerformRequest

    /**
     * Recomputed from serviceRequest on every read, so request() serializes whatever
     * serviceRequest holds at the moment the request is built.
     */
    val body: JSONObject
        get() = serviceRequest.toJsonBody()

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ) = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.POST,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending("honkAndFlash")
    ).authorizationHeaders(authorizationHeaders)
        .includePushToken(true)
        .securityToken(securityToken)
        .body(body)
        .build()

    /**
     * The action built here carries the id that RemoteHonkAndFlashActionStatusRequest later puts
     * into its status path.
     */
    override fun parseAction(httpResponse: HttpResponse): RemoteHonkAndFlashAction =
        httpResponse.dataAsJson.get("honkAndFlashRequest", instantiate = ::RemoteHonkAndFlashAction)
}
