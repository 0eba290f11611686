/*
 * Fetches the vehicle's charging duration with a GET to the chargingDuration path below
 * ETRON_ENDPOINT on the connector's MAL base URL. The call carries the authorization headers it is
 * given, and only the chargingDuration object of the reply is parsed.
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

internal class GetChargingDurationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : EtronRoutePlanningRequest<ChargingDuration>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = ETRON_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.eTronRoutePlanning

    override val operationId: OperationId
        get() = OperationId.eTronRoutePlanningGetChargingDuration

    /**
     * The base URI and endpoint arrive as arguments, and the chargingDuration segment is appended
     * to the endpoint before the request is built.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.GET,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending("chargingDuration")
    ).authorizationHeaders(authorizationHeaders)
        .build()

    /**
     * Only the chargingDuration entry of the response JSON is handed to the ChargingDuration
     * constructor; any other fields in the reply are ignored.
     */
    override fun createResult(httpResponse: HttpResponse): ChargingDuration =
        httpResponse.dataAsJson.get("chargingDuration") { ChargingDuration(it) }

}
