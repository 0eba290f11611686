/*
 * Confirms a restored version 1 secure PIN for one user by posting with no body. The reply is
 * ignored and EmptyResult is returned.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId

internal class ConfirmSecurePINV1Request(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val mbbUserId: String
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * The {vin} segment is left as written; this class does not fill it in.
     */
    override val endpoint: MBBEndpoint
        get() = RR_SECURE_PIN_V1_ENDPOINT.appending("vehicles/{vin}/")

    override val serviceId: ServiceId
        get() = ServiceId.rolesAndRightsSecurityPinV1

    override val operationId: OperationId
        get() = OperationId.rolesAndRightsSPINV1ConfirmRestoredSecurityPIN

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v1.confirmed"

    /**
     * Uses the base URI and endpoint passed in by the superclass and appends the user-specific
     * confirmed path, e.g. users/abc/confirmed for user ID abc.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.POST,
        baseUri,
        mbbEndpoint.appending("users/$mbbUserId/confirmed")
    )
        .authorizationHeaders(authorizationHeaders)
        .build()

    /**
     * Any response reaching here maps to the same EmptyResult; its body is not read.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult
}
