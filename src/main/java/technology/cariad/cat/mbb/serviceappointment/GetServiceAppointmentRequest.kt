/*
 * Fetches the service appointments with an authorized GET on the appointment path below the given
 * endpoint. It fills the same ServiceAppointmentRequest hooks as the configuration request, but
 * parses the whole body.
 */
package technology.cariad.cat.mbb.serviceappointment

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

internal class GetServiceAppointmentRequest(mbbConnector: MBBConnector, operationList: OperationList) : ServiceAppointmentRequest<ServiceAppointmentList?>(mbbConnector, operationList) {
    override val operationId: OperationId get() {
        return OperationId.serviceAppointmentGetAppointment
    }

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("appointment"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): ServiceAppointmentList? {
        // A 204 yields null without reading the body. Otherwise the complete response JSON, rather
        // than a single entry, is handed to ServiceAppointmentList.
        return if (httpResponse.status == HttpStatus.NO_CONTENT) {
            null
        } else {
            ServiceAppointmentList(httpResponse.dataAsJson)
        }
    }

    /**
     * Only 200 and 204 are accepted, and a 204 reaches createResult as the null case.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() {
        return arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)
    }
}
