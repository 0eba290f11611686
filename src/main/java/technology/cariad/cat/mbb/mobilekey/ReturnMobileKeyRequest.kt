/*
 * Returns a mobile key by sending a DELETE for the permission's secure element id to the vehicle
 * mobile key endpoint on the FAL base URL. The base class authorizes it with the mobile key
 * service and the return operation from the operation list. The result is the permission itself
 * when the return has completed or the key was not found. It is null when the server has only
 * queued the return.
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
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class ReturnMobileKeyRequest(

    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mobileKeyPermission: MobileKeyPermission

) : RequestWithServiceIdAndOperationId<MobileKeyPermission?>(mbbConnector = mbbConnector, operationList = operationList)  {

    /**
     * NOT_FOUND is accepted as well, so a key that is already gone still yields the permission as
     * the result.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED, HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileKey

    override val operationId: OperationId
        get() = OperationId.mobileKeyReturnMobileKey

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // The path is keysystem/mobilekeys/ followed by the secure element id; for example, an id
        // of abc gives keysystem/mobilekeys/abc, and no body is sent.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("keysystem/mobilekeys/${mobileKeyPermission.secureElementId}")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): MobileKeyPermission? {

        // we receive an accepted status if the mobile key return was queued
        if (HttpStatus.ACCEPTED == httpResponse.status) {
            return null
        }

        return mobileKeyPermission
    }

}
