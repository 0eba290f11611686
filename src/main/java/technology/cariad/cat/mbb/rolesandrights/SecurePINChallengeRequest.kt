package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbbauth.MBBAuthProvider

/**
 * Request for secure pin authentication through byte sequence transmission for a certain vehicle.
 *
 * @property mbbConnector MBBConnector
 *
 * @param vin VIN of the vehicle used for the authorization.
 * @param serviceId service id.
 * @param operationId operation id.
 * @constructor
 */
internal class SecurePINChallengeRequest constructor(
    mbbConnector: MBBConnector,
    private val vin: String,
    private val serviceId: ServiceId,
    private val operationId: OperationId
) : MBBAuthorizedRequest<SecurePINChallengeResponse>(
    mbbConnector = mbbConnector
) {

    /**
     * Authorization is bound to this VIN, and a new provider is built on each access.
     */
    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(
            authenticationManager = mbbConnector.authenticationManager,
            vin = vin
        )

    /**
     * Uses the default base URL. A service rawValue "s" and an operation rawValue "o" give the
     * path ".../s/operations/o/request".
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.PUT,
            endpoint = RR_VEHICLES_V1_ENDPOINT.appending("${serviceId.rawValue}/operations/${operationId.rawValue}/request")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()

    override fun createResult(httpResponse: HttpResponse): SecurePINChallengeResponse =
        SecurePINChallengeResponse(httpResponse.dataAsJson)

    /**
     * The identifier is fixed and stays the same for every service and operation pair.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.spin.v1.request"
}
