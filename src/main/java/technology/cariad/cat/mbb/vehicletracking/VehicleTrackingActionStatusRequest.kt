/*
 * Polls the server for the current state of a vehicle tracking action that was already submitted.
 * It builds an authorized GET request to that command's path under the tracking endpoint.
 * createResult then turns the response into an updated copy of the same action.
 */
package technology.cariad.cat.mbb.vehicletracking

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringEnumOrNull

class VehicleTrackingActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: VehicleTrackingAction
) : VehicleTrackingAuthorizedRequest<VehicleTrackingAction>(mbbConnector, operationList) {
    override val operationId: OperationId
        get() = OperationId.vehicleTrackingGetAction

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The endpoint is the base tracking path with commands/<id> appended, so an action whose
        // id is abc is fetched from commands/abc.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("commands/${action.id}")
        ).authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * The state in vtsCommand must be present, while the error is read from the code inside
     * vtsError through stringEnumOrNull and so may be null. The copy keeps the id and mode but
     * replaces both the state and the error, which means an error from an earlier poll is cleared
     * when the new response has none.
     */
    override fun createResult(httpResponse: HttpResponse): VehicleTrackingAction {
        val command = httpResponse.dataAsJson.jsonObject("vtsCommand")
        return action.copy(
            state = command.stringEnum(VehicleTrackingAction.State::class, "state"),
            error = command.stringEnumOrNull(VehicleTrackingActionError::class, "vtsError", "code")
        )
    }

}
