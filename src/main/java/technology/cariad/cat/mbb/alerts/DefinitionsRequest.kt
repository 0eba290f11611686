/*
 * Base GET request that fetches an alert definition filtered by status. request builds the URL
 * from falBaseURL and the MBB endpoint extended by the subclass's requestEndpoint, and adds a
 * URL-encoded status parameter. createResult maps 204 and 404 to null and passes any other
 * accepted response's JSON to the subclass's createResponse. Subclasses only supply
 * requestEndpoint and createResponse.
 */
package technology.cariad.cat.mbb.alerts

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList

abstract class DefinitionsRequest<Definition>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val status: AlertAction.State
) : RequestWithServiceIdAndOperationId<Definition?>(mbbConnector, operationList) {

    override val baseUri: Uri get() {
        return mbbConnector.falBaseURL
    }

    /**
     * NOT_FOUND is listed here so that createResult can report it as a missing definition instead
     * of failing.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() {
        return arrayOf(
            HttpStatus.NO_CONTENT,
            HttpStatus.NOT_FOUND,
            HttpStatus.OK
        )
    }

    /**
     * The only query parameter is "status", taken from the state's value.
     */
    fun getParameters(): Map<String, String> {
        return mapOf("status" to status.value)
    }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, baseUri, mbbEndpoint.appending(requestEndpoint))
            .authorizationHeaders(authorizationHeaders)
            .parameters(getParameters())
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): Definition? {
        // A 204 or 404 means no definition, so null is returned without reading the body; only OK
        // reaches JSON parsing.
        return if (httpResponse.status == HttpStatus.NO_CONTENT || httpResponse.status == HttpStatus.NOT_FOUND) {
            null
        } else {
            createResponse(httpResponse.dataAsJson)
        }
    }

    internal abstract val requestEndpoint: String

    /**
     * Called only for an OK response, with its body parsed as JSON; a malformed body throws
     * JSONException.
     */
    @Throws(JSONException::class)
    internal abstract fun createResponse(jsonObject: JSONObject): Definition
}
