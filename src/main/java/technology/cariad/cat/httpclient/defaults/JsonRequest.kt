package technology.cariad.cat.httpclient.defaults

import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Request

/**
 * Interface definition for a JSON request message.
 */
interface JsonRequest<JsonResultType : JsonResult, ErrorType, ConnectorErrorType : ConnectorError> :
    Request<JsonResultType, ErrorType, ConnectorErrorType> {

    /**
     * If the subclass knows it will get a valid JSON blob back,
     * provide the logic to create a [JsonResult] from it here.
     * @param jsonBody The JSON blob that was returned.
     */
    fun createJsonResult(jsonBody: JSONObject): JsonResultType

    /**
     * Implementers supply only createJsonResult. The response body is handed over already
     * converted to a JSONObject, so subclasses never touch the raw HttpResponse.
     */
    override fun createResult(httpResponse: HttpResponse): JsonResultType {
        return createJsonResult(httpResponse.dataAsJson)
    }
}
