/*
 * Revokes every mobile key permission of the vehicle with a DELETE on keysystem/permissions under
 * the vehicle endpoint and the FAL base URL. It uses the mobile key service with the
 * revoke-permission operation, the same pair as the single-permission revoke, and
 * uniqueRequestIdentifier adds ".all" to the inherited identifier. keepOwnPermission decides
 * whether a keepown query parameter is sent. Only NO_CONTENT counts as success and gives
 * EmptyResult.
 */
package technology.cariad.cat.mbb.mobilekey

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class RevokeAllPermissionsRequest(

    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val keepOwnPermission: Boolean

) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector = mbbConnector, operationList = operationList) {

    /**
     * Only NO_CONTENT is accepted; unlike the single revoke, there is no queued (ACCEPTED) case
     * and no NOT_FOUND case.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = MK_VEHICLE_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.mobileKey

    override val operationId: OperationId
        get() = OperationId.mobileKeyRevokePermission

    override val uniqueRequestIdentifier: String
        get() = super.uniqueRequestIdentifier + ".all"

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.DELETE,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("keysystem/permissions")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): EmptyResult =
        EmptyResult

    /**
     * Returns null when keepOwnPermission is false, so no parameter is added. When it is true, it
     * returns a single keepown key with a null value, which acts as a flag without a value.
     */
    val parameters: Map<String, String?>?
        get() {
            if (false == keepOwnPermission) {
                return null
            }

            return mapOf("keepown" to null)
        }
}
