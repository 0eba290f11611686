/*
 * Fetches the vehicle tracking configuration and turns the reply into a SetupStatus. request
 * builds an authorized GET to the endpoint's configuration path. createResult combines the service
 * status given at construction with the HTTP status and the x-ProcessHints header to pick a setup
 * state, or null when no rule matches.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList

class SetupStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val serviceStatus: OperationList.Service.Status
) : VehicleTrackingAuthorizedRequest<SetupStatus?>(mbbConnector, operationList) {

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetSetupStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("configuration"))
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT, ContentType.APPLICATION_JSON.rawValue)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("text/xml"),
                    ContentType("application/octet-stream")
                )
            )
            .build()

    override fun createResult(httpResponse: HttpResponse): SetupStatus? {

        // technicalVin holds the raw x-ProcessHints value, or null when the header is missing; the
        // blank checks below treat null like an empty string.
        val technicalVin = httpResponse.headers[Header("x-ProcessHints")]

        // Rules are checked top to bottom. Example: Disabled, 200 and header "step=InProvisioning"
        // gives PENDING; Disabled, 200 and no header gives MISSING_LICENSE; Enabled with 404 gives
        // null, as does 200 with a non-blank header that lacks InProvisioning.
        return when {
            // A 404 while disabled means not set up, whatever the header says.
            serviceStatus is OperationList.Service.Status.Disabled &&
                    httpResponse.status == HttpStatus.NOT_FOUND -> SetupStatus.NOT_SETUP

            serviceStatus is OperationList.Service.Status.Disabled &&
                    httpResponse.status == HttpStatus.OK &&
                    technicalVin?.contains("InProvisioning", ignoreCase = true) == true -> SetupStatus.PENDING

            serviceStatus is OperationList.Service.Status.Disabled &&
                    httpResponse.status == HttpStatus.OK &&
                    (technicalVin.isNullOrBlank()) -> SetupStatus.MISSING_LICENSE

            serviceStatus == OperationList.Service.Status.Enabled &&
                    httpResponse.status == HttpStatus.OK &&
                    (technicalVin.isNullOrBlank()) -> SetupStatus.SETUP

            serviceStatus == OperationList.Service.Status.Enabled &&
                    httpResponse.status == HttpStatus.OK &&
                    technicalVin?.contains("InProvisioning", ignoreCase = true) == true -> SetupStatus.SETUP_AND_PROVISIONING

            else -> null
        }
    }

    /**
     * NOT_FOUND is listed alongside OK because createResult maps a 404 to NOT_SETUP when the
     * service is disabled.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)
}
