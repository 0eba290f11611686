/*
 * Sends a list of alert definitions as a pending action and turns the response into an AlertAction
 * of type SET_DEFINITION_LIST. Subclasses supply three JSON names and an endpoint suffix. request
 * builds an authorized POST, with the push token included, against the FAL base URL. The body is
 * built from each definition's toJsonBody, and parseAction wraps the object found under
 * definitionListJsonName in the response.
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
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

abstract class SetDefinitionListRequest<DefinitionType: AlertDefinition>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val definitions: List<DefinitionType>
): PendingActionRequest<AlertAction>(mbbConnector, operationList) {

    /**
     * The URI is read from the connector on each access, so it follows any change to falBaseURL.
     */
    override val baseUri: Uri
        get() = mbbConnector.falBaseURL

    /**
     * This name is the key for the outgoing body and also the key parseAction reads from the
     * response, so both sides must use the same name.
     */
    internal abstract val definitionListJsonName: String

    internal abstract val definitionsJsonName: String

    internal abstract val definitionJsonName: String

    internal abstract val requestEndpoint: String

    /**
     * HttpStatus.ACCEPTED is the only status listed here.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED)

    /**
     * The path is the given endpoint with requestEndpoint appended, and the body is rebuilt from
     * definitions each time a request is built.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.POST,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending(requestEndpoint)
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(body)
            .build()

    /**
     * Only the object under definitionListJsonName is passed to AlertAction; the rest of the
     * response JSON is not used.
     */
    override fun parseAction(httpResponse: HttpResponse): AlertAction =
        httpResponse.dataAsJson
            .get(
                key = definitionListJsonName
            ) {
                AlertAction(
                    alertActionType = AlertAction.Type.SET_DEFINITION_LIST,
                    jsonObject = it
                )
            }

    /**
     * This is a getter, so each access maps the current definitions through toJsonBody into a new
     * JSONObject; it passes the list key followed by the names for the definitions and for a
     * single definition.
     */
    val body: JSONObject
        get() = JSONObject().encode(
            collection = definitions.map(AlertDefinition::toJsonBody),
            key = definitionListJsonName,
            definitionsJsonName,
            definitionJsonName
        )
}
