/*
 * Fetches the service appointment configuration with an authorized GET on the configuration path
 * below the given endpoint. It fills the hooks of ServiceAppointmentRequest: the operation id, how
 * the request is built, which statuses succeed, and how createResult turns the response into a
 * Configuration or null.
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
import technology.cariad.cat.utility.extensions.getOrNull

internal class GetConfigurationDataRequest(mbbConnector: MBBConnector, operationList: OperationList) : ServiceAppointmentRequest<Configuration?>(mbbConnector, operationList) {
    override val operationId: OperationId get() {
        return OperationId.serviceAppointmentGetConfiguration
    }

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending("configuration"))
            .authorizationHeaders(authorizationHeaders)
            .acceptedContentTypes(ACCEPTED_CONTENT_TYPES)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): Configuration? {
        // A 204 yields null before dataAsJson is touched. On 200, only the OTVConfigurationData
        // entry is passed to Configuration, not the whole body.
        return if (httpResponse.status == HttpStatus.NO_CONTENT) {
            null
        } else {
            httpResponse.dataAsJson.getOrNull("OTVConfigurationData") {
                Configuration(it)
            }
        }
    }

    /**
     * Both 200 and 204 count as success here, and createResult tells them apart.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() {
        return arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)
    }
}
