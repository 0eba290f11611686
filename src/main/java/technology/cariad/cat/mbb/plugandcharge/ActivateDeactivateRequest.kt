/*
 * Builds the POST request that switches plug and charge on or off for one vehicle, run as a
 * pending action whose reply becomes a PlugAndChargeAction. The overridden properties give
 * PendingActionRequest the MAL base URL, a vehicles/{vin}/ endpoint under PNC_ENDPOINT, the
 * plug-and-charge service id and an operation id chosen by actionType. request then builds the
 * HTTP call from the base URI, endpoint and authorization headers it is handed, and parseAction
 * turns the response body into the action.
 */
package technology.cariad.cat.mbb.plugandcharge

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class ActivateDeactivateRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    val securityToken: String?,
    val actionType: PlugAndChargeAction.ActionType
) : PendingActionRequest<PlugAndChargeAction>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = PNC_ENDPOINT.appending("vehicles/{vin}/")

    override val serviceId: ServiceId
        get() = ServiceId.plugAndCharge

    /**
     * The exhaustive when means a new ActionType will not compile until it is mapped to an
     * operation id here.
     */
    override val operationId: OperationId
        get() = when (actionType) {
            PlugAndChargeAction.ActionType.ACTIVATE -> OperationId.plugAndChargeActivatePnc
            PlugAndChargeAction.ActionType.DEACTIVATE -> OperationId.plugAndChargeDeactivatePnc
        }

    /**
     * Only 202 Accepted is listed as an expected status for this call.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path ends in status/ plus actionType.value, giving vehicles/{vin}/status/<value>;
        // securityToken is passed as given, possibly null, and includePushToken(true) is set.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("status/" + actionType.value)
        )
            .securityToken(securityToken)
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .build()
    }

    /**
     * The parsed action keeps this request's actionType together with the JSON body of the reply.
     */
    override fun parseAction(httpResponse: HttpResponse): PlugAndChargeAction {
        return PlugAndChargeAction(
            httpResponse.dataAsJson,
            actionType
        )
    }
}
