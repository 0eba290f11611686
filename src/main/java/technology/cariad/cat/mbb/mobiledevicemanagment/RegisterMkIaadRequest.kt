/*
 * Registers an MkIaaId for a vehicle with a PUT to MDM_ENDPOINT plus "mobilekey/mkiaaid" on the
 * connector's MAL base URL. MobileDeviceManagementVehicleService.registerMkIaadId creates it with
 * the operation list that the base class uses for authorization. The VIN in the body is taken from
 * that same operation list. The body carries the VIN, user id, MkIaaId and secure element id, and
 * success yields EmptyResult.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode

internal class RegisterMkIaadRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mbbUserId: String,
    private val mkIaaId: String,
    private val secureElementId: String
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {
    /**
     * The server is expected to reply 202 Accepted; no other status counts as accepted here.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = MDM_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileDeviceManagement

    override val operationId: OperationId
        get() = OperationId.mobileDeviceManagementRegisterMkiaaid

    /**
     * Each value is encoded under the keys "registerMkIaaId" and then its own field name. Taking
     * the VIN from operationList keeps the body's vehicle tied to the operation list the request
     * is authorized with.
     */
    private val body: JSONObject
        get() =
            JSONObject()
                .encode(operationList.vin, "registerMkIaaId", "vin")
                .encode(mbbUserId, "registerMkIaaId", "mbbUserId")
                .encode(mkIaaId, "registerMkIaaId", "mkIaaId")
                .encode(secureElementId, "registerMkIaaId", "secureElementId")

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            baseUri,
            mbbEndpoint.appending("mobilekey/mkiaaid")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    /**
     * The response content is not read, since a 202 reply alone is taken as success.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
