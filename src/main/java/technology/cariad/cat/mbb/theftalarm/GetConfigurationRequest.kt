/*
 * Fetches the theft alarm configuration with a GET to the configuration path under the theft alarm
 * endpoint, and reduces the reply to one flag. The base class receives the URL, endpoint, service
 * and operation IDs through the overridden properties. request assembles the authorized call, and
 * createResult reads the answer.
 */
package technology.cariad.cat.mbb.theftalarm

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.boolean

/**
 * Request which will query the theft alarm configuration and return whether the history is activated.
 */
class GetConfigurationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<Boolean>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint get() = TA_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.theftAlarm

    /**
     * acceptedHttpStatus is not overridden here, so the accepted statuses are whatever the base
     * class sets.
     */
    override val operationId: OperationId get() =
        OperationId.theftAlarmGetConfiguration

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("configuration")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * Reads historyActivated nested inside vehicleConfiguration. For example,
     * {"vehicleConfiguration":{"historyActivated":true}} gives true. What happens when the key is
     * missing depends on the boolean extension.
     */
    override fun createResult(httpResponse: HttpResponse): Boolean {
        return httpResponse.dataAsJson.boolean(
            "vehicleConfiguration",
            "historyActivated"
        )
    }
}
