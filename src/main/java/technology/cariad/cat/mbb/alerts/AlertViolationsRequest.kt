/*
 * Base GET request that fetches a list of alert violations from the connector's FAL base URL.
 * Subclasses supply the endpoint path, the JSON names of the list and of its items, and the parser
 * for each item. The base class builds a URL-encoded request that carries an optional limit
 * parameter. Responses 404 and 204 are accepted and produce null, which is distinct from an empty
 * list.
 */
package technology.cariad.cat.mbb.alerts

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.listOrNull

// Base request for an [AlertViolation].
abstract class AlertViolationsRequest<Violation: AlertViolation>(mbbConnector: MBBConnector,
                                                                          operationList: OperationList,
                                                                          private val limit: Int?):
        RequestWithServiceIdAndOperationId<List<Violation>?>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.falBaseURL
    /**
     * Accepting 404 and 204 keeps them from being treated as failures; createResult turns both
     * into null.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT, HttpStatus.NOT_FOUND, HttpStatus.OK)
    internal abstract val requestEndpoint: String
    internal abstract val violationsJsonName: String
    internal abstract val violationJsonName: String

    /**
     * The subclass endpoint is appended to the MBB endpoint; when parameters is null, no limit is
     * sent.
     */
    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending(requestEndpoint))
            .authorizationHeaders(authorizationHeaders)
            .parameters(parameters)
            .parameterEncoding(ParameterEncoding.URL)
            .build()

    // Creates a violation from the given JSON object.
    internal abstract fun createViolation(jsonObject: JSONObject): Violation?

    override fun createResult(httpResponse: HttpResponse): List<Violation>? =
        if ((HttpStatus.NOT_FOUND == httpResponse.status) ||
            (HttpStatus.NO_CONTENT == httpResponse.status)) {
            // No content and not found both mean that there are no violations to report, which the
            // caller sees as null.
            null
        } else {
            // If listOrNull returns null, the result is null. Any item for which createViolation
            // returns null is dropped, so three items with one that cannot be parsed give a list
            // of two violations.
            httpResponse.dataAsJson.listOrNull(violationsJsonName,
                violationJsonName) { jsonObject ->
                createViolation(jsonObject)
            }?.filterNotNull()
        }

    /**
     * A limit of 20 gives the map limit to "20"; a null limit gives null instead of an empty map.
     */
    val parameters: Map<String, String>?
        get() = limit?.let { mapOf("limit" to limit.toString()) }
}
