/*
 * Sends new notification settings for battery charging with a PUT request and reports only whether
 * the call succeeded. The overridden properties select the MAL base URL, RBC_MAL_ENDPOINT, the
 * remote-battery-charge service and the set-notification-settings operation. request builds the
 * call with the settings as its JSON body, and createResult does not read the response.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class SetNotificationSettingsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val notificationSettings: NotificationSettings
) :
    RequestWithServiceIdAndOperationId<EmptyResult>(mbbConnector = mbbConnector, operationList = operationList)
{
    /**
     * Only 204 is accepted here, since no content is expected back; unlike the report request, 200
     * is not in the list.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(
            HttpStatus.NO_CONTENT
        )

    /**
     * Unlike the report request, this uses the MAL base URL and the endpoint without brand and
     * country segments.
     */
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = RBC_MAL_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteBatteryCharge

    override val operationId: OperationId
        get() = OperationId.remoteBatteryChargeSetNotificationSettings

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Targets .../vehicles/{vin}/notification-settings, with the notificationSettings passed
        // to the constructor converted by toJson each time the request is built.
        return MBBHttpRequestBuilder(
            mbbConnector = this.mbbConnector,
            method = Method.PUT,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("notification-settings")
        )
            .authorizationHeaders(authorizationHeaders)
            .body(this.notificationSettings.toJson())
            .build()
    }

    /**
     * The response body is never looked at; EmptyResult only stands for a call that returned an
     * accepted status.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
