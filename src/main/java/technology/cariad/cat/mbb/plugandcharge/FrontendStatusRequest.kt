/*
 * Queries the registration status of a plug-and-charge contract, named by emaID, for a vehicle and
 * user. The request path is PNC_ENDPOINT plus jobstatus/vin/{vin}/mbbuserid/{userId}/ plus
 * emaid/<emaID>. The result is null when the server answers 204 No Content; otherwise it is the
 * status field decoded into a RegisterContractStatus.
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
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.stringEnum

internal class FrontendStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val emaID: String
) : RequestWithServiceIdAndOperationId<RegisterContractStatus?>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = PNC_ENDPOINT.appending("jobstatus/vin/{vin}/mbbuserid/{userId}/")

    override val serviceId: ServiceId
        get() = ServiceId.plugAndCharge

    override val operationId: OperationId
        get() = OperationId.plugAndChargeCheckContractRegistrationStatus

    /**
     * Both 200 and 204 are accepted; a 204 reply turns into a null result in createResult.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // A plain GET carrying only the authorization headers, with no security token or push
        // token.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("emaid/" + emaID)
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): RegisterContractStatus? {
        // The status is checked before the body is read, since a 204 reply has no body to parse.
        if (httpResponse.status == HttpStatus.NO_CONTENT) {
            return null
        }
        val jsonObject = httpResponse.dataAsJson
        // Reads the string field status and maps it to a RegisterContractStatus constant through
        // stringEnum.
        return jsonObject.stringEnum("status")
    }
}
