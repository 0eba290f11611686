/*
 * Revokes or returns one permission by its id with a DELETE on keysystem/permissions/{id} under
 * the vehicle endpoint and the FAL base URL. It is authorized for the mobile key service and the
 * revoke-permission operation. It yields the permission when the deletion has completed or the
 * permission was not found, and null when the server has only queued it. A BAD_REQUEST with the
 * vehicle-deletion-queued error code becomes a specific mobile key error, and other server errors
 * go to the base handling.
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

internal class RevokeOrReturnPermissionRequest(

    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mobileKeyPermission: MobileKeyPermission

) : RequestWithServiceIdAndOperationId<MobileKeyPermission?>(mbbConnector = mbbConnector, operationList = operationList) {

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileKey

    override val operationId: OperationId
        get() = OperationId.mobileKeyRevokePermission

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("keysystem/permissions/${mobileKeyPermission.id}")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): MobileKeyPermission? {

        // we receive an accepted status if the mobile key revoke was queued
        if (HttpStatus.ACCEPTED == httpResponse.status) {
            return null
        }

        // NO_CONTENT and NOT_FOUND both return the permission passed to the constructor,
        // unchanged.
        return mobileKeyPermission
    }

    /**
     * Both the status and the error code must match. For example, BAD_REQUEST with another code,
     * or the same code under another status, falls through to super.
     */
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {

        if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.errorCode == "mobilekey.bs.user-vin-deletion-queued") {
            return MBBError.MobileKey(MobileKeyError.VehicleDeletionPending(context = errorContext))
        }

        return super.connectorError(errorPayloadType)
    }
}
