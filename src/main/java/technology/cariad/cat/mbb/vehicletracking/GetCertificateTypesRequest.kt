/*
 * Lists the certificate types available for the vehicle with an authorized GET on the certificates
 * path. The JSON reply is read into CertificateType values. Only OK is accepted. createResult
 * never returns null: a missing list or unmatched entries shrink the result, down to an empty
 * list.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri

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
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringEnum

internal class GetCertificateTypesRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
): VehicleTrackingAuthorizedRequest<List<CertificateType>>(mbbConnector, operationList) {

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK)

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetCertificateList

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // This uses the same certificates path as the single-certificate request, but it has no
        // type segment and sets no Accept types.
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("certificates"))
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): List<CertificateType> {
        // Walks vtsCertificateList then certType as a list of objects and reads each object's type
        // field as a CertificateType by its value string. Entries that come out null are dropped,
        // and a missing list gives emptyList().
        return httpResponse.dataAsJson
            .listOrNull(
                "vtsCertificateList",
                "certType"
            ) { it.stringEnum<CertificateType>("type") }
            ?.filterNotNull()
            ?: emptyList()
    }
}
