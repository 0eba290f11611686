/*
 * Builds an authorized GET for one object by id, with the endpoint type deciding the path and how
 * the response JSON is parsed into the object. The caller can ask the server to include dependent
 * objects.
 */
package technology.cariad.cat.hereconnector

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.Parameter
import technology.cariad.cat.httpclient.ParameterEncoding

internal class RetrieveRequest<ObjectType: Here.Object>(
    connector: Here.Connector,
    endpointType: EndpointType<ObjectType>,
    val id: String,
    val returnCompleteObject: Boolean
) : Request<ObjectType, ObjectType>(
    connector = connector,
    endpointType = endpointType
) {
    override val requestName: String = "Retrieve${endpointType.type}"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // The queryItems are only used, when the optional parameter "returnCompleteObject"
        // is set to true
        val queryItems: MutableList<Parameter> = mutableListOf()

        // Only this flag adds a query item, so the list holds either nothing or exactly
        // include_deps=1.
        if (returnCompleteObject) {
            queryItems.add(Parameter("include_deps", "1"))
        }

        // ifEmpty turns the empty list into null, so no query items are passed when the flag is
        // false. Example: for Location with id "x" and the flag true, the path is
        // "api/v1/location/x" with include_deps=1 as a URL parameter.
        return HttpRequest(
            Method.GET,
            connector.userDataBaseURL,
            endpoint + "/" + id,
            queryItems.ifEmpty { null },
            ParameterEncoding.URL,
            authorizationHeaders
        )
    }

    override fun createResult(httpResponse: HttpResponse): ObjectType {
        return endpointType.createObject(
            jsonObject = httpResponse.dataAsJson
        )
    }
}
