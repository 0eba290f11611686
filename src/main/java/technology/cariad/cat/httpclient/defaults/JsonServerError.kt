package technology.cariad.cat.httpclient.defaults

import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.utility.extensions.asMap
import technology.cariad.cat.utility.extensions.isEqualTo

/**
 * Result model for a response from the server that includes JSON.
 *
 * The actual server error that will need to be parsed will
 * vary depending on the server and how it send its errors out.
 * Consumers should extend the class to do their own parsing.
 *
 * @param httpResponse The HTTP response of the server.
 */
open class JsonServerError(
    private val httpResponse: HttpResponse
) {
    /**
     * The HTTP status code.
     */
    val httpStatus: HttpStatus = httpResponse.status

    /**
     * The HTTP headers.
     */
    val headers: Map<Header, String> = httpResponse.headers

    /**
     * The JSON object that defines the error response, if available.
     */
    @Deprecated(
        message = "Use jsonObject()",
        replaceWith = ReplaceWith("jsonObject()")
    )
    /**
     * Read once at construction. equals, hashCode and toString all use this stored body, while
     * jsonObject() reads the response again on every call.
     */
    val jsonObject: JSONObject = httpResponse.dataAsJson

    /**
     * The JSON that defines the error
     */
    fun jsonObject(): JsonObject = httpResponse.dataAsJsonObject()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonServerError) return false
        if (this.httpStatus != other.httpStatus) return false
        if (this.headers != other.headers) return false
        // org.json's JSONObject does not compare by content, so isEqualTo is used instead of != to
        // compare bodies.
        if (!this.jsonObject.isEqualTo(other.jsonObject)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = httpStatus.hashCode()
        result = 31 * result + headers.hashCode()
        // The body is hashed through its map form so the hash follows content. This keeps it in
        // step with the content comparison in equals.
        result = 31 * result + jsonObject.asMap().hashCode()
        return result
    }

    override fun toString(): String {
        return "JsonServerError(" +
            "httpStatus=$httpStatus, " +
            "headers=$headers, " +
            "jsonObject=$jsonObject" +
            ")"
    }
}
