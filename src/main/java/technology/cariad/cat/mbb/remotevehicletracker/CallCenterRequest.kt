/*
 * Posts a call request for the remote vehicle tracker service and extracts the call center phone
 * number from the reply. Authorization goes through the system operation list rather than the
 * plain operation list. The OAuth scope comes from the scope that list stores for the callRequest
 * service and operation. The body names the tracker service id, and the request goes to
 * "requested" under the call request endpoint on the mal base URL. One specific server error code
 * becomes a typed CallCenterNotFound error, and any other error is handled by the base class.
 */
package technology.cariad.cat.mbb.remotevehicletracker

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.MBBJsonServerError
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal val CCSS_ENDPOINT =
    MBBEndpoint("ccss/callrequest/v2/")

internal class CallCenterRequest(
    mbbConnector: MBBConnector,
    private val vin: String,
    systemOperationList: SystemOperationList
) : RequestWithSystemOperationList<CallCenter?>(mbbConnector, systemOperationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    // If the system operation list has no scope for this service and operation, the authentication
    // manager's default scope is used instead. The VIN is also handed to the auth provider.
    override val authorizationProvider: MBBAuthProvider
        get() {
            val preferredOAuthScope = this.systemOperationList.scope(
                this.serviceId,
                this.operationId
            ) ?: this.mbbConnector.authenticationManager.defaultOAuthScope

            return MBBAuthProvider(
                this.mbbConnector.authenticationManager,
                preferredOAuthScope,
                this.vin
            )
        }

    override val endpoint: MBBEndpoint
        get() = CCSS_ENDPOINT

    override val serviceId: SystemOperationList.Service.Id
        get() = SystemOperationList.Service.Id.callRequest

    override val operationId: SystemOperationList.Service.Operation.Id
        get() = SystemOperationList.Service.Operation.Id.callRequestCallRequest

    // encode with the key path "crqm", "serviceId" gives {"crqm":{"serviceId":<raw value of
    // remoteVehicleTracker>}}. This body asks for the tracker service even though the request
    // itself is authorized as callRequest.
    internal val body: JSONObject
        get() = JSONObject().encode(
            ServiceId.remoteVehicleTracker.rawValue,
            "crqm",
            "serviceId"
        )

    // Only this exact error code is mapped, and any other code falls through to the base mapping.
    override fun connectorError(errorPayloadType: MBBJsonServerError): MBBError? {
        if (errorPayloadType.errorCode == "ccss.callcenterrequest.searchcallcenter.8400.404")
            return MBBError.RemoteVehicleTracker(
                RemoteVehicleTrackerError.CallCenterNotFound(
                    errorContext
                )
            )

        return super.connectorError(errorPayloadType)
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            baseUri,
            mbbEndpoint.appending("requested")
        ).authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()

    // Takes the object under genericInfo and passes it to the CallCenter constructor, so the
    // number is read from genericInfo.callInfo.callCenterPhoneNumber.
    override fun createResult(httpResponse: HttpResponse): CallCenter =
        httpResponse.dataAsJson.get("genericInfo") { jsonObject ->
            CallCenter(jsonObject)
        }

}
