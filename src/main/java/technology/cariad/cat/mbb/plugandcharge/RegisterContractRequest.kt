/*
 * Builds an authorized POST that registers a contract identifier for one vehicle under the
 * plug-and-charge service, and ignores the response body. The overridden properties supply the
 * malBaseURL base, the vehicles/{vin}/ path under the plug-and-charge endpoint, and the service
 * and operation identifiers. request then appends contract/registration/ plus emaID to the
 * endpoint it is handed, and adds the push token and the given authorization headers.
 */
package technology.cariad.cat.mbb.plugandcharge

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
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class RegisterContractRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val emaID: String
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector = mbbConnector, operationList = operationList) {

    override val baseUri: Uri get() {
        return mbbConnector.malBaseURL
    }

    override val endpoint: MBBEndpoint get() {
        return PNC_ENDPOINT.appending("vehicles/{vin}/")
    }

    override val serviceId: ServiceId
        get() = ServiceId.plugAndCharge

    override val operationId: OperationId
        get() = OperationId.plugAndChargeRegisterContract

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
       return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("contract/registration/$emaID")
        )
            .includePushToken(true)
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * Every response that reaches this method maps to EmptyResult, and its body is never read.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
