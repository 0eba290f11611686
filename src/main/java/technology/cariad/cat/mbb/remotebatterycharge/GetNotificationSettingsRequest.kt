/*
 * Builds the GET request that fetches the plug-reminder notification settings and parses the reply
 * into NotificationSettings. The overridden properties give the connector's MAL base URL, the
 * remote battery charge endpoint, and the service and operation ids. request() then receives a
 * base URI, endpoint and authorization headers and builds the call. createResult() turns the
 * response JSON into the model.
 */
package technology.cariad.cat.mbb.remotebatterycharge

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

/**
 * The HTTP request to retrieve the [NotificationSettings].
 */
internal class GetNotificationSettingsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<NotificationSettings>(mbbConnector, operationList) {

    override val baseUri: Uri get() {
        return mbbConnector.malBaseURL
    }

    override val endpoint: MBBEndpoint get() {
        return RBC_MAL_ENDPOINT
    }

    override val serviceId: ServiceId
        get() = ServiceId.remoteBatteryCharge

    override val operationId: OperationId
        get() = OperationId.remoteBatteryChargeGetNotificationSettings

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is the given endpoint with "notification-settings" appended, and no body is
        // set.
        return MBBHttpRequestBuilder(
            mbbConnector, Method.GET, baseUri,
            mbbEndpoint.appending("notification-settings")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NotificationSettings {
        // Throws InvalidResponseException when thresholdSoc is outside 0..100 or clamp15Timeout is
        // outside 5..60. For example, a thresholdSoc of 120 is rejected.
        return NotificationSettings(httpResponse.dataAsJson)
    }
}
