/*
 * Builds a GET list request for one endpoint type against the connector's user-data base URL, then
 * turns the response's "data" array into typed objects. The tag type and the complete-object flag
 * decide which query parameters are sent, and the caller of request supplies the authorization
 * headers.
 */
package technology.cariad.cat.hereconnector

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.Parameter
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.utility.extensions.list

internal class ListRequest<T : Here.Object>(
    connector: Here.Connector,
    endpointType: Request.EndpointType<T>,
    val tagType: Tag.Type?,
    val returnCompleteObject: Boolean,
) : Request<List<T>, T>(connector, endpointType) {

    override val requestName: String = "List${endpointType.type}s"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        fun queryParams(): List<Parameter>? {
            val params = kotlin.collections.mutableListOf<Parameter>()

            tagType?.let {
                // The tag filter goes out as one "q" parameter whose value is tagType=<rawValue>.
                params.add(Parameter("q", "tagType=${it.rawValue}"))
            }

            if (returnCompleteObject) {
                params.add(Parameter("include_deps", "1"))
            }

            // Returns null instead of an empty list when neither the tag filter nor the
            // complete-object flag applies.
            return if (params.isEmpty()) null else params
        }

        return HttpRequest(
            method = Method.GET,
            baseUrl = connector.userDataBaseURL,
            endpoint = endpoint,
            parameters = queryParams(),
            parameterEncoding = ParameterEncoding.URL,
            headers = authorizationHeaders
        )
    }

    override fun createResult(httpResponse: HttpResponse): List<T> {
        // Elements for which createObject yields null are dropped, so the result can be shorter
        // than the response array.
        return httpResponse.dataAsJson.list("data") { element ->
            endpointType.createObject(element)
        }.filterNotNull()
    }

}
