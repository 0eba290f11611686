/*
 * Deletes a Here object by sending DELETE, with the authorization headers and no body, to the
 * endpoint path with the object's id appended. Only 204 No Content is accepted.
 */
package technology.cariad.cat.hereconnector

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult

class DeleteRequest<T : Here.Object>(
    connector: Here.Connector,
    endpointType: Request.EndpointType<T>,
    val hereObject: T
) : Request<EmptyResult, T>(connector, endpointType) {

    override val requestName: String = "Delete${endpointType.type}"

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // The id is appended as a path segment, so an endpoint /items and an id 42 give /items/42.
        return HttpRequest(
            method = Method.DELETE,
            baseUrl = connector.userDataBaseURL,
            endpoint = "$endpoint/${hereObject.id}",
            headers = authorizationHeaders
        )
    }

    /**
     * The response body is never read, and success is signalled only by the accepted status.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        return EmptyResult
    }
}
