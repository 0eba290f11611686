/*
 * Asks the vehicle to enter a special mode with an authorized PUT that carries a JSON body, the
 * optional secure PIN token and a push token. Only ACCEPTED counts as success. The reply's
 * vtsCommand becomes a pending VehicleTrackingAction tied to the requested mode. The request sets
 * its own base URI, endpoint, service id and operation id. Server error codes that match a
 * VehicleTrackingError reason become VehicleTracking errors, and any other code falls back to the
 * inherited mapping.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.measurement.TimeUnit

internal class SetSpecialModeRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val specialMode: SpecialMode,
    private val securePinToken: String?
) : PendingActionRequest<VehicleTrackingAction>(mbbConnector, operationList) {

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    /**
     * The request goes to the connector's falBaseURL combined with the VTS endpoint.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = VTS_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.vehicleTracking

    override val operationId: OperationId
        get() = OperationId.vehicleTrackingSetSpecialModes

    /**
     * Both values are nested under SpecialMode, with the duration in whole minutes; toInt drops
     * any fraction, so 90.5 minutes is sent as 90.
     */
    val body: JSONObject
        get() = JSONObject()
            .encode(specialMode.mode.value, "SpecialMode", "mode")
            .encode(specialMode.maxDuration.getValue(TimeUnit.MINUTE).toInt(), "SpecialMode", "duration")

    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        val errorCode = errorPayloadType.errorCode
        // A missing or unrecognised error code gives no reason, and the inherited error mapping is
        // used instead.
        val reason = VehicleTrackingError.Reason::class.fromString(errorCode ?: "") ?: return super.connectorError(errorPayloadType)
        // A recognised reason is wrapped together with this request's errorContext.
        return MBBError.VehicleTracking(VehicleTrackingError(reason, errorContext))
    }

    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        // A null securePinToken is passed on as is; the push token is always requested for this
        // call.
        return MBBHttpRequestBuilder(mbbConnector, Method.PUT, baseUri, mbbEndpoint.appending("specialModes"))
            .authorizationHeaders(authorizationHeaders)
            .securityToken(securePinToken)
            .includePushToken(true)
            .body(body)
            .build()
    }

    /**
     * specialMode is passed in so that the action records the mode that was requested, next to the
     * server's command data.
     */
    override fun parseAction(httpResponse: HttpResponse) =
            httpResponse.dataAsJson.get("vtsCommand") { jsonObject -> VehicleTrackingAction(jsonObject, specialMode) }
}
