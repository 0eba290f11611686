/*
 * Posts a new Here object to the user-data base URL and parses the created object from the
 * response. The endpoint type supplies the request name suffix, the JSON body and the parsing, so
 * this one class serves every object kind. Only 201 Created is accepted as success.
 */
package technology.cariad.cat.hereconnector

import org.json.JSONException

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.JsonBody
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException

/**
 * The result T is parsed from the response, not the hereObject instance that was sent.
 */
class CreateRequest<T : Here.Object>(
    connector: Here.Connector,
    endpointType: Request.EndpointType<T>,
    val hereObject: T
) : Request<T, T>(connector, endpointType) {

    /**
     * For example, an endpoint type whose type is X gives the name CreateX.
     */
    override val requestName: String = "Create${endpointType.type}"

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.CREATED)

    /**
     * Building the JSON body from hereObject may throw JSONException.
     */
    @Throws(JSONException::class)
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        return HttpRequest(
            method = Method.POST,
            baseUrl = connector.userDataBaseURL,
            endpoint = endpoint,
            headers = authorizationHeaders,
            body = JsonBody(endpointType.jsonBody(hereObject))
        )
    }

    /**
     * The response's JSON data is handed to the endpoint type's createObject.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): T {
        return endpointType.createObject(httpResponse.dataAsJson)
    }
}
