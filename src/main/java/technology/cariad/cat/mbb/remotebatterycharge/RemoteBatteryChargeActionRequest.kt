/*
 * Builds the POST that asks the backend to run one remote battery charge action, and turns the
 * accepted response into a RemoteBatteryChargeAction. The action type decides which operation id
 * is reported. getBody packs the type and any settings into a JSON body. request sends that body
 * to charger/actions under the FAL base URL. parseAction reads the action from the response and
 * tags it with the requested type, so later status polls can keep it.
 */
package technology.cariad.cat.mbb.remotebatterycharge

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
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get

internal class RemoteBatteryChargeActionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val actionType: RemoteBatteryChargeActionType,
    private val settings: ChargerSettings?
) :
    PendingActionRequest<RemoteBatteryChargeAction>(mbbConnector, operationList) {

    /**
     * Only 202 Accepted counts as a successful response for this request. Every other status falls
     * outside the accepted set.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri get() = mbbConnector.falBaseURL

    override val endpoint get() = RBC_FAL_ENDPOINT

    override val serviceId get() = ServiceId.remoteBatteryCharge

    override val operationId: OperationId
        get() =
            when (actionType) {
                RemoteBatteryChargeActionType.START -> {
                    // START maps to one of two operation ids depending on whether settings were
                    // supplied. For example, START with null settings gives
                    // remoteBatteryChargeStartChargingNoSet.
                    if (settings == null) {
                        OperationId.remoteBatteryChargeStartChargingNoSet
                    } else {
                        OperationId.remoteBatteryChargeStartCharging
                    }
                }
                RemoteBatteryChargeActionType.STOP -> {
                    OperationId.remoteBatteryChargeStopCharging
                }
                RemoteBatteryChargeActionType.RESET_SETTINGS -> {
                    OperationId.remoteBatteryChargeResetChargeSettings
                }
                RemoteBatteryChargeActionType.REQUEST_CURRENT -> {
                    OperationId.remoteBatteryChargeRequestCurrentSettings
                }
                RemoteBatteryChargeActionType.SELECT_CHARGING_MODE -> {
                    OperationId.remoteBatteryChargeChargeModeSelection
                }
                // These two types have no operation id here. Reading operationId for a request
                // built with either of them throws IllegalStateException, so such a request object
                // cannot be used.
                RemoteBatteryChargeActionType.SET_SETTINGS,
                RemoteBatteryChargeActionType.ALLOW_WIRELESS_CHARGING -> {
                    throw IllegalStateException("${actionType.name} not supported in RemoteBatteryChargeActionRequest")
                }
                RemoteBatteryChargeActionType.ALLOW_AUTOMATIC_PLUG_UNLOCK -> {
                    OperationId.remoteBatteryChargeAllowPlugUnlock
                }
            }

    /**
     * The type string is written under the path action/type. The settings JSON is passed through
     * encodeNonNull under action/settings. For example, STOP gives an action object whose type is
     * "stop".
     */
    fun getBody(): JSONObject {
        return JSONObject()
            .encode(actionType.value, "action", "type")
            .encodeNonNull(settings?.toJsonBody(), "action", "settings")
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path is the endpoint with charger/actions appended. The builder is also told to
        // include the push token alongside the authorization headers.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("charger/actions")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(getBody())
            .build()
    }

    override fun parseAction(httpResponse: HttpResponse): RemoteBatteryChargeAction {
        // The result is read from the "action" key of the response JSON. Its type comes from this
        // request's actionType, not from the response.
        return httpResponse.dataAsJson.get("action") { RemoteBatteryChargeAction(it, actionType) }
    }
}
