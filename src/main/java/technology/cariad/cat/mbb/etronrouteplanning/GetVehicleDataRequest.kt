/*
 * Fetches vehicle core data with a GET to "coreData" under ETRON_ENDPOINT, whose path contains a
 * {vin} placeholder, on the connector's malBaseURL. The overridden properties give
 * EtronRoutePlanningRequest the base URI, endpoint, service id and operation id. request() builds
 * the call from the base URI, endpoint and authorization headers it receives, and createResult()
 * parses the "vehicleCoreData" object from the JSON response into VehicleData.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

/**
 * [GetVehicleDataRequest] configures the request which is used to get the vehicle data.
 *
 * @param mbbConnector The MBB connector to use for this request.
 */
class GetVehicleDataRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : EtronRoutePlanningRequest<VehicleData>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * The endpoint is shared from Requests.kt, and its path contains a {vin} placeholder.
     */
    override val endpoint: MBBEndpoint
        get() = ETRON_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.eTronRoutePlanning

    override val operationId: OperationId
        get() = OperationId.eTronRoutePlanningGetVehicleData

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {

        // "coreData" is appended to the endpoint that was passed in, so any {vin} in it stays in
        // the path.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("coreData")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The "vehicleCoreData" JSON object is handed directly to the VehicleData constructor.
     */
    override fun createResult(httpResponse: HttpResponse): VehicleData {
        return httpResponse.dataAsJson
            .get("vehicleCoreData") { VehicleData(it) }
    }
}
