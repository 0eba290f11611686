/*
 * Builds the request that switches service appointments off or on for one vehicle. Switching off
 * sends PUT and switching on sends DELETE, both to the same deactivated-reason path under the
 * subscription management endpoint. The target address comes from baseUriAndEndpointToUse, the
 * HTTP call from request, and every reply becomes EmptyResult.
 */
package technology.cariad.cat.mbb.serviceappointment

import android.net.Uri
import kotlin.Pair
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.error.settingReason

internal class AdminActivateDeactivateRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    override val operationId: OperationId,
) : RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector, operationList) {
    override val endpoint: MBBEndpoint
        get() = RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT.appending("services/dealerappoint_v1/disabledReasons/deactivated")
    override val serviceId: ServiceId
        get() = ServiceId.serviceAppointment
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * This getter is read each time request builds a call. So an operation id other than the two
     * switch ids throws ConnectorErrorOccurredException with InvalidParameters when the call is
     * built, not when the object is constructed; the error context records the service, operation
     * and VIN.
     */
    private val method: Method
        get() = when (operationId) {
            OperationId.dealerAppointmentAdminSwitchOff -> Method.PUT
            OperationId.dealerAppointmentAdminSwitchOn -> Method.DELETE
            else -> throw ConnectorErrorOccurredException(
                MBBError.InvalidParameters(
                    errorContext
                        .settingMBBServiceId(serviceId)
                        .settingMBBOperationId(operationId)
                        .settingMBBVehicleIdentifier(operationList.vin)
                        .settingReason("Invalid operation id")
                )
            )
        }

    // Without an invocation URL for the operation, the default base URI and endpoint are used.
    internal override fun baseUriAndEndpointToUse(): Pair<Uri, MBBEndpoint> {
        // If the operation list has no serviceAppointment service, or that service has no entry
        // for this operation id, the FAL base URL and the fixed endpoint are used.
        val operation = operationList.service(serviceId)?.operation(operationId) ?: return Pair(baseUri, endpoint)
        operation.invocationUrl ?: return Pair(baseUri, endpoint)
        // The base class chooses the target only when the listed operation carries an invocation
        // URL.
        return super.baseUriAndEndpointToUse()
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Apart from the method, the request carries only the authorization headers given here and
        // no body.
        return MBBHttpRequestBuilder(
            mbbConnector,
            method,
            baseUri,
            mbbEndpoint
        ).authorizationHeaders(authorizationHeaders)
        .build()
    }

    /**
     * The response body is never read; any response that reaches here maps to EmptyResult.
     */
    override fun createResult(httpResponse: HttpResponse) = EmptyResult
}
