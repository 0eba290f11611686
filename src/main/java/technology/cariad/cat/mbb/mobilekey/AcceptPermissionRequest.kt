/*
 * Accepts a mobile-key permission for one secure element by sending a POST, and turns the reply's
 * "permission" object into a MobileKeyPermission. The class only supplies what the
 * RequestWithServiceIdAndOperationId base uses: the base URI, the endpoint, the service and
 * operation identifiers, the HTTP request, the result parser and an error mapping. One specific
 * 400 error becomes a mobile-key error, and every other server error goes back to the base class.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

internal class AcceptPermissionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mobileKeyPermission: MobileKeyPermission,
    private val secureElementId: String
) : RequestWithServiceIdAndOperationId<MobileKeyPermission>(mbbConnector, operationList) {

    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileKey

    override val operationId: OperationId
        get() = OperationId.mobileKeyAcceptPermission

    /**
     * The path is the endpoint plus keysystem/permissions/<permission id>/acceptance/<secure
     * element id>. For example, id 42 and element SE1 give
     * .../keysystem/permissions/42/acceptance/SE1. No body is sent, only the authorization
     * headers.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.POST,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending("keysystem/permissions/${mobileKeyPermission.id}/" +
            "acceptance/$secureElementId")
    )
        .authorizationHeaders(authorizationHeaders)
        .build()

    /**
     * The permission is built from the "permission" object through the get extension, so a missing
     * key is handled however that extension handles it.
     */
    override fun createResult(httpResponse: HttpResponse): MobileKeyPermission = httpResponse
        .dataAsJson
        .get("permission") {
            MobileKeyPermission(it)
        }

    /**
     * Only a 400 whose error code is exactly mobilekey.bs.user-vin-deletion-queued becomes
     * VehicleDeletionPending. The same code with another status, or any other code, is passed to
     * the base class.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? =
        if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.errorCode == "mobilekey.bs.user-vin-deletion-queued"
        ) {
            MBBError.MobileKey(MobileKeyError.VehicleDeletionPending(errorContext))
        } else {
            super.connectorError(errorPayloadType)
        }
}
