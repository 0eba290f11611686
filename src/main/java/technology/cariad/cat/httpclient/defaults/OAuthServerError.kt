package technology.cariad.cat.httpclient.defaults

import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.utility.extensions.asMap
import technology.cariad.cat.utility.extensions.isEqualTo
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull

/**
 * A standard implementation of handling the response from
 * the server, for a response as defined by OAuth2.
 *
 * @param httpResponse The HTTP response of the server.
 */
open class OAuthServerError(
    private val httpResponse: HttpResponse
) {
    /**
     * The HTTP status code.
     */
    val httpStatus: HttpStatus = httpResponse.status

    /**
     * A single ASCII error code.
     */
    val error: String

    /**
     * The human-readable ASCII text description of the error.
     */
    val errorDescription: String?

    /**
     * The JSON object that defines the error response, if available.
     */
    @Deprecated(
        message = "Use jsonObject()",
        replaceWith = ReplaceWith("jsonObject()")
    )
    val json: JSONObject

    init {
        // The body is read once and shared by error, errorDescription and json, so all three come
        // from the same parsed object.
        val dataAsJson = httpResponse.dataAsJson
        // error is read with string(), errorDescription with stringOrNull(). Only the description
        // is allowed to be absent.
        error = dataAsJson.string("error")
        errorDescription = dataAsJson.stringOrNull("error_description")
        json = dataAsJson
    }

    /**
     * The JSON object that defines the error response, if available.
     */
    fun jsonObject(): JsonObject = httpResponse.dataAsJsonObject()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAuthServerError) return false
        if (this.httpStatus != other.httpStatus) return false
        if (this.error != other.error) return false
        if (this.errorDescription != other.errorDescription) return false
        // JSONObject does not compare by content, so isEqualTo decides body equality.
        if (!this.json.isEqualTo(other.json)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = httpStatus.hashCode()
        result = 31 * result + error.hashCode()
        // A missing description contributes 0, matching equals, where two nulls count as equal.
        result = 31 * result + (errorDescription?.hashCode() ?: 0)
        // The map form hashes by content, in step with isEqualTo in equals.
        result = 31 * result + json.asMap().hashCode()
        return result
    }

    override fun toString(): String {
        return "OAuthServerError(" +
            "httpStatus=$httpStatus, " +
            "error='$error', " +
            "errorDescription='$errorDescription', " +
            "json=$json" +
            ")"
    }
}
