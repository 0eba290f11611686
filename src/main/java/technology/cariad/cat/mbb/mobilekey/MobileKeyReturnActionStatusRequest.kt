/*
 * Checks the progress of one mobile key return action by reading that key's record from the
 * vehicle mobile key endpoint. The request method builds a GET for the action's id, using
 * authorization headers passed in by the caller. The createResult method turns the response into a
 * copy of the action carrying the latest removal state. It returns null when the key is not found
 * or no removal state can be read.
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
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnumOrNull

class MobileKeyReturnActionStatusRequest(mbbConnector: MBBConnector, operationList: OperationList, private val action: MobileKeyReturnAction) :
        RequestWithServiceIdAndOperationId<MobileKeyReturnAction?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL
    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT
    override val serviceId: ServiceId
        get() = ServiceId.mobileKey
    override val operationId: OperationId
        get() = OperationId.mobileKeyReadMobileKeys

    /**
     * NOT_FOUND is listed next to OK so that a missing key is handled in createResult, which maps
     * it to null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest =
            MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("keysystem/mobilekeys/${action.id}"))
                    .authorizationHeaders(authorizationHeaders)
                    .build()

    /**
     * Example: a body whose mobileKey object holds a removalState naming REMOVED yields the same
     * action with its permission's removal state set to REMOVED.
     */
    override fun createResult(httpResponse: HttpResponse): MobileKeyReturnAction? {
        if (httpResponse.status == HttpStatus.NOT_FOUND) {
            return null
        }

        // The key data is expected inside a nested mobileKey object, not at the top level of the
        // body.
        val jsonObject = httpResponse.dataAsJson
        val mobileKeyData = jsonObject.jsonObject("mobileKey")
        val removalState = mobileKeyData.stringEnumOrNull<MobileKeyRemovalState>("removalState")
        if (removalState != null){
            // Only the removal state is replaced; every other field of the action and of its
            // permission is carried over unchanged into the new values.
            return this.action.copy(
                mobileKeyPermission = this.action.mobileKeyPermission.copy(removalState = removalState)
            )
        }

        // When no removal state is read, the action is not returned as it was; the method returns
        // null.
        return null
    }
}
