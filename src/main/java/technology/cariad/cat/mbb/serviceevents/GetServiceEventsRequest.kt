/*
 * Fetches the active service events of one vehicle with a GET request and turns the JSON reply
 * into a ServiceEvents.Report. Its members override RequestWithServiceIdAndOperationId. They
 * supply the base address, an endpoint path with a {vin} placeholder and the service and operation
 * ids. They also supply an authorization provider whose scope comes from the operation list, the
 * request itself with a version parameter, and createResult, which parses the reply body.
 */
package technology.cariad.cat.mbb.serviceevents

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbbauth.MBBAuthProvider

internal class GetServiceEventsRequest constructor(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<ServiceEvents.Report?>(
    mbbConnector,
    operationList
) {
    /**
     * Parses the body through the Report(JSONObject) constructor, so the server's field names
     * ("events", "eventID", ...) apply here rather than the names serialize writes; the result is
     * never null although the type parameter allows it.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): ServiceEvents.Report = ServiceEvents.Report(
        httpResponse.dataAsJson
    )

    override val authorizationProvider: MBBAuthProvider get() {
        // Falls back to the default scope when the operation list does not provide one
        val scope = operationList.service(serviceId)?.scope(operationId) ?: "t2_a:sto_events"
        // The token is tied to the VIN taken from the operation list as well as to the scope.
        return MBBAuthProvider(
            authenticationManager = mbbConnector.authenticationManager,
            scope = scope,
            vin = operationList.vin
        )
    }

    /**
     * Builds a bodiless GET with the given authorization headers and a version parameter set to 2.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint)
            .authorizationHeaders(authorizationHeaders)
            .parameter("version", "2")
            .build()

    override val baseUri: Uri get() = mbbConnector.malBaseURL

    /**
     * The {vin} placeholder is left in the path as is; nothing in this class replaces it.
     */
    override val endpoint: MBBEndpoint get() = MBBEndpoint("bs/sto/v1/serviceevents/vehicles/{vin}")

    override val serviceId: ServiceId
        get() = ServiceId.serviceEvents

    /**
     * Same operation id that ServiceEventsService uses as refreshOperationId; together with
     * serviceId it is the key for the scope lookup in authorizationProvider.
     */
    override val operationId: OperationId
        get() = OperationId.serviceEventsGetActiveEvents
}
