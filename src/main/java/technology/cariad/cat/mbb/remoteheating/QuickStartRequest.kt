/*
 * Asks for quick climatisation to start for a given duration and returns the pending action the
 * server reports. request POSTs body to the endpoint's action path with the authorization headers,
 * the push-token flag and the optional security token. Only a 202 reply is accepted, and
 * parseAction wraps it as a QUICK_START HeatingAction. The service id remoteHeating and operation
 * id remoteHeatingQuickStart identify which operation this is within the operation list.
 */
package technology.cariad.cat.mbb.remoteheating

import android.net.Uri

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.roundToInt

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

class QuickStartRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val climatisationDuration: TimeMeasurement,
    private val securityToken: String?,
) : PendingActionRequest<HeatingAction>(
    mbbConnector,
    operationList
) {

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RAH_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.remoteHeating

    override val operationId: OperationId
        get() = OperationId.remoteHeatingQuickStart

    /**
     * The getter rebuilds the JSON on every access. The duration is sent in whole minutes: 12.5
     * min becomes 13 and 12.4 min becomes 12, while a NaN duration makes roundToInt throw. Both
     * values are encoded under the key path performAction, quickstart, and active is always true.
     */
    val body: JSONObject
        get() = JSONObject()
            .encode(true, "performAction", "quickstart", "active")
            .encode(
                climatisationDuration.getValue(TimeUnit.MINUTE).roundToInt(),
                "performAction",
                "quickstart",
                "climatisationDuration"
            )

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The push-token flag is always set here. securityToken may be null and is passed to the
        // builder as it is.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("action")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .securityToken(securityToken)
            .body(body)
            .build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun parseAction(httpResponse: HttpResponse): HeatingAction {
        // The whole JSON body of the reply goes to HeatingAction together with the QUICK_START
        // type.
        return HeatingAction(
            HeatingAction.Type.QUICK_START,
            httpResponse.dataAsJson
        )
    }
}
