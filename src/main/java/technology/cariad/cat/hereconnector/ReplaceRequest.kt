/*
 * Builds an authorized PUT that sends one object's JSON body to the connector's user data base URL
 * under the endpoint path plus the object's id. It then parses the response JSON back into the
 * same object type through the endpoint type.
 */
package technology.cariad.cat.hereconnector

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.JsonBody
import technology.cariad.cat.httpclient.Method

internal class ReplaceRequest<ObjectType : Here.Object>(
    connector: Here.Connector,
    endpointType: EndpointType<ObjectType>,
    val hereObject: ObjectType,
) : Request<ObjectType, ObjectType>(
    connector = connector,
    endpointType = endpointType,
) {

    override val requestName: String = "Replace${endpointType.type}"

    /**
     * The path comes from Request.endpoint. For a Route with id "abc" it is "api/v1/route/abc".
     * The body comes from the endpoint type's jsonBody, which for both endpoint types is the
     * object's toJSONBody.
     */
    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        return HttpRequest(
            Method.PUT,
            connector.userDataBaseURL,
            endpoint + "/" + hereObject.id,
            headers = authorizationHeaders,
            body = JsonBody(endpointType.jsonBody(hereObject))
        )
    }

    override fun createResult(httpResponse: HttpResponse): ObjectType {
        return endpointType.createObject(
            jsonObject = httpResponse.dataAsJson
        )
    }
}
