/*
 * Fetches one certificate of a given type with an authorized GET and returns the response body as
 * raw bytes. request builds the call from the given base URI, endpoint and headers, and
 * createResult reads the response. NOT_FOUND is accepted alongside OK, and createResult turns it
 * into null, so an absent certificate gives null rather than an error.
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

internal class GetCertificateRequest(mbbConnector: MBBConnector,
                                     operationList: OperationList,
                                     private val certificateType: CertificateType)
    : VehicleTrackingAuthorizedRequest<ByteArray?>(mbbConnector, operationList) {

    /**
     * NOT_FOUND is listed so that a 404 is a valid outcome, which createResult turns into null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetCertificate

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // The path is the endpoint plus certificates/ and the type's value; for example,
        // ACTIVATION gives certificates/activation.
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("certificates/${certificateType.value}"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(setOf(ContentType.APPLICATION_JSON, ContentType("application/pdf")))
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): ByteArray? {
        // A 404 means there is no certificate of this type, and null keeps that apart from a real
        // body.
        if (httpResponse.status == HttpStatus.NOT_FOUND) {
            return null
        }

        return httpResponse.data
    }
}
