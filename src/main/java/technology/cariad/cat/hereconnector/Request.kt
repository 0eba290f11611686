/*
 * Shared base for the connector's authorized requests. A subclass supplies a name, the HttpRequest
 * and the parsing of a successful response. This class fixes the error types, the authorization
 * provider and the "api/v1" path prefix. EndpointType is a sealed strategy that ties each object
 * kind to its path segment, its JSON parser and its JSON body writer. Subclasses use the same
 * EndpointType for building the request and for parsing the response. The HTTP layer calls
 * requestWithAuthHeaders, which forwards the headers to the subclass's request.
 */
package technology.cariad.cat.hereconnector

import org.json.JSONObject
import technology.cariad.cat.httpclient.AuthorizationProvider
import technology.cariad.cat.httpclient.AuthorizedRequest
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.defaults.JsonServerError

abstract class Request<out ResultType, ObjectType: Here.Object>(
    val connector: Here.Connector,
    val endpointType: EndpointType<ObjectType>
) : AuthorizedRequest<@UnsafeVariance ResultType, JsonServerError, Here.Error> {

    final override val connectorErrorClass: Class<Here.Error> = Here.Error::class.java

    override val authorizationProvider: AuthorizationProvider
        get() = connector.authenticationManager

    abstract val requestName: String

    /**
     * Example: with EndpointType.Location this yields "api/v1/location".
     */
    val endpoint: String
        get() = "api/v1/${endpointType.endpoint}"

    /**
     * Because it is final, subclasses vary the identifier only through requestName. A
     * ReplaceRequest for Route gives "HereConnector.ReplaceRoute".
     */
    final override val uniqueRequestIdentifier: String
        get() = "HereConnector.$requestName"

    abstract fun request(authorizationHeaders: Map<Header, String>): HttpRequest

    /**
     * Being sealed, only Location and Route exist. Inside these objects their own names shadow the
     * top-level Location and Route classes, so those classes are written with the full package
     * path.
     */
    sealed class EndpointType<ObjectType: Here.Object> {

        object Location : EndpointType<technology.cariad.cat.hereconnector.Location>() {
            override val type: String
                get() = "Location"

            override val endpoint: String
                get() = "location"

            override fun createObject(jsonObject: JSONObject): technology.cariad.cat.hereconnector.Location {
                return technology.cariad.cat.hereconnector.Location(
                    jsonObject = jsonObject
                )
            }

            override fun jsonBody(hereObject: technology.cariad.cat.hereconnector.Location): JSONObject {
                return hereObject.toJSONBody()
            }
        }

        object Route : EndpointType<technology.cariad.cat.hereconnector.Route>() {
            override val type: String
                get() = "Route"

            override val endpoint: String
                get() = "route"

            override fun createObject(jsonObject: JSONObject): technology.cariad.cat.hereconnector.Route {
                return technology.cariad.cat.hereconnector.Route(
                    jsonObject = jsonObject
                )
            }

            override fun jsonBody(hereObject: technology.cariad.cat.hereconnector.Route): JSONObject {
                return hereObject.toJSONBody()
            }
        }

        /**
         * createObject parses a response body and jsonBody builds a request body, so the two must
         * use the same wire format.
         */
        abstract fun createObject(jsonObject: JSONObject): ObjectType
        abstract fun jsonBody(hereObject: ObjectType): JSONObject
        /** e.g. "Location" */
        abstract val type: String
        abstract val endpoint: String
    }

    /**
     * Final, so every request is built by the subclass's request with exactly the headers the HTTP
     * layer passes in.
     */
    final override fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest {
        return request(authorizationHeaders = headers)
    }

    /**
     * Error responses from the server become JsonServerError, while transport-level HttpErrors are
     * wrapped as Here.Error.Http in createConnectorError.
     */
    final override fun createError(httpResponse: HttpResponse): JsonServerError {
        return JsonServerError(
            httpResponse = httpResponse
        )
    }

    final override fun createConnectorError(httpError: HttpError): Here.Error {
        return Here.Error.Http(
            httpError = httpError
        )
    }
}
