/*
 * Fetches a secure PIN challenge for the user through a body-less PUT, then pairs that challenge
 * with the PIN given to the constructor and returns a HashedSecurePIN. The PIN is held locally and
 * never goes into the request. It is only combined with the server's challenge once the response
 * arrives.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId

internal class PrepareVehicleContextTransmissionV2Request(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securePIN: String
) : RequestWithServiceIdAndOperationId<HashedSecurePIN>(mbbConnector, operationList)
{
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * This endpoint ends in "/", while the path appended in request has no leading slash.
     */
    override val endpoint: MBBEndpoint
        get() = RR_SECURE_PIN_V2_USER_ENDPOINT.appending("/")

    override val serviceId: ServiceId
        get() = ServiceId.rolesAndRightsSecurityPinV2

    override val operationId: OperationId
        get() = OperationId.rolesAndRightsSPINV2PrepareSecurityPINTransmission

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.PUT,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("spin/challenged")
        ).authorizationHeaders(
            authorizationHeaders = authorizationHeaders
        ).build()

    /**
     * The reply is parsed with the same type that PrepareTransmissionV2Request uses, but only its
     * challenge field is kept and the rest is dropped.
     */
    override fun createResult(
        httpResponse: HttpResponse
    ): HashedSecurePIN {
        val securePINTransmissionChallengeResponse = SecurePINTransmissionChallengeResponseV2(
            jsonObject = httpResponse.dataAsJson
        )

        return HashedSecurePIN(
            securePin = securePIN,
            challenge = securePINTransmissionChallengeResponse.challenge
        )
    }
}
