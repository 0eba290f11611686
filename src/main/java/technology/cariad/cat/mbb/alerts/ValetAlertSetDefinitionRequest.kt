/*
 * Sends one valet alert definition to the backend as a pending action and turns the reply into an
 * AlertAction. The overrides give PendingActionRequest its endpoint, service and operation
 * identifiers, accepted status and base URI. The request is a POST whose body wraps the definition
 * under "valetAlertDefinition", and parseAction reads that same key back from the response data.
 */
package technology.cariad.cat.mbb.alerts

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
import technology.cariad.cat.utility.extensions.get

/**
 * Requests the adding of valet alert definitions.
 *
 * @property mbbConnector The [MBBConnector] instance used for the request.
 * @property operationList The [OperationList] associated with the request.
 * @property definition The valet alert to set.
 */
class ValetAlertSetDefinitionRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val definition: ValetAlertDefinition
) : PendingActionRequest<AlertAction>(mbbConnector, operationList) {
    override val endpoint: MBBEndpoint
        get() = VALET_ALERT_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.valetAlert

    override val operationId: OperationId
        get() = OperationId.valetAlertSaveDefinition

    /**
     * HttpStatus.ACCEPTED is the only status listed here.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    /**
     * Read from the connector on each access, not stored in this request.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * Rebuilt on each access from the definition's toJsonBody output, nested under the
     * "valetAlertDefinition" key.
     */
    val body: JSONObject
        get() {
            return JSONObject().encode(
                definition.toJsonBody(),
                "valetAlertDefinition"
            )
        }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The path gets "valetAlertDefinition" appended to the given endpoint, and the push token
        // is included.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("valetAlertDefinition")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(body)
            .build()
    }

    override fun parseAction(httpResponse: HttpResponse): AlertAction {
        // The response's "valetAlertDefinition" value becomes the payload of an action typed
        // SET_DEFINITION_LIST.
        return httpResponse.dataAsJson.get("valetAlertDefinition") {
            AlertAction(
                AlertAction.Type.SET_DEFINITION_LIST,
                it
            )
        }
    }
}
