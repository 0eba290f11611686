/*
 * Sends an authorized PUT to the client timestamp endpoint under the given base URL and ignores
 * whatever comes back. The service and operation ids name the system operation list entry this
 * call belongs to, and that list is handed to the base class together with the connector. The
 * request carries only the authorization headers it is given, with no body or parameters.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList

class SendLastUsageTimestampRequest(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri
) : RequestWithSystemOperationList<EmptyResult>(mbbConnector, systemOperationList) {

    override val baseUri: Uri get() = odpMalBaseUrl

    /**
     * The path is relative to odpMalBaseUrl and keeps the literal {clientId} placeholder as
     * written.
     */
    override val endpoint: MBBEndpoint get() = MBBEndpoint("cs/mobiledevicemgmt/v1/clients/{clientId}/timestamp")

    override val serviceId get() = SystemOperationList.Service.Id.standaloneMobileDeviceManagement

    override val operationId get() = SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Nothing but the authorization headers is set on the builder, so the request is a bare
        // PUT with no body or query.
        return MBBHttpRequestBuilder(mbbConnector, Method.PUT, baseUri, mbbEndpoint)
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        // The response body is never read; every response reaching this method yields the same
        // EmptyResult object.
        return EmptyResult
    }

}
