/*
 * Prepares a vehicle-context v1 secure PIN transmission with a bodiless authorized PUT under
 * falBaseURL. The path is templated with brand, country and user id and ends in "challenged". The
 * reply's challenge pair is bundled with the raw PIN the caller supplied into a HashedSecurePIN
 * marked V1. request takes its base URI and endpoint as parameters instead of reading the
 * overridden properties itself.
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

/**
 * Request to get the prepare vehicle context transmission.
 *
 * @property mbbConnector MBBConnector
 * @constructor
 */
@Suppress("ClassNaming")
   internal class PrepareVehicleContextTransmissionV1Request(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securePIN: String
) : RequestWithServiceIdAndOperationId<HashedSecurePIN>(
    mbbConnector = mbbConnector,
    operationList = operationList) {
    /**
     * Uses falBaseURL, not the malBaseURL that the v2 requests use.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * The {brand}, {country} and {userId} placeholders are not filled in anywhere in this class.
     */
    override val endpoint: MBBEndpoint
        get() = RR_SECURE_PIN_V1_ENDPOINT.appending("{brand}/{country}/users/{userId}/")

    /**
     * Service and operation id form a pair that both name the v1 security PIN prepare-transmission
     * operation.
     */
    override val serviceId: ServiceId
        get() = ServiceId.rolesAndRightsSecurityPinV1
    override val operationId: OperationId
        get() = OperationId.rolesAndRightsSPINV1PrepareSecurityPINTransmission

    /**
     * Builds only from the baseUri and mbbEndpoint parameters, adding "challenged" to the
     * endpoint.
     */
    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            baseUri,
            mbbEndpoint.appending("challenged")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    /**
     * No hashing happens here. The raw PIN is kept alongside the server challenge and user
     * challenge, and hashing is left to whoever uses the HashedSecurePIN.
     */
    override fun createResult(httpResponse: HttpResponse): HashedSecurePIN {
        val response = SecurePINTransmissionChallengeResponseV1(httpResponse.dataAsJson)
        return HashedSecurePIN(rawValue = securePIN,
                               version = SecurityPINVersion.V1,
                               challenge = response.challenge,
                               userChallenge = response.userChallenge)
    }
}
