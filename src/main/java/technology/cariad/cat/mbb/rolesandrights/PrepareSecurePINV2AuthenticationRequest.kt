/*
 * Asks the backend, with a GET, whether performing a given service operation needs a secure PIN,
 * and returns the parsed answer as SecurityPINAuthInfo. The request itself is registered under the
 * roles-and-rights authorization V2 service and operation. The service and operation being asked
 * about only go into the URL path.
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

internal class PrepareSecurePINV2AuthenticationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val serviceIdToPerform: ServiceId,
    private val operationIdToPerform: OperationId
) : RequestWithServiceIdAndOperationId<SecurityPINAuthInfo>(mbbConnector, operationList)
{
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = RR_AUTHORIZATION_V2_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.rolesAndRightsAuthorizationV2

    override val operationId: OperationId
        get() = OperationId.rolesAndRightsAuthorizationV2RequestAuth

    /**
     * With serviceIdToPerform raw value "a" and operationIdToPerform "b", the appended path reads
     * services/a/operations/b/security-pin-auth-requested. The raw values are inserted without
     * escaping.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending(
                "services/${serviceIdToPerform.rawValue}/" +
                        "operations/${operationIdToPerform.rawValue}" +
                        "/security-pin-auth-requested"
            )
        ).authorizationHeaders(
            authorizationHeaders = authorizationHeaders
        ).build()

    /**
     * The whole response body is read as JSON and handed to SecurityPINAuthInfo unchanged.
     */
    override fun createResult(
        httpResponse: HttpResponse
    ): SecurityPINAuthInfo = SecurityPINAuthInfo(
        jsonObject = httpResponse.dataAsJson
    )
}
