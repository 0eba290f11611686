package technology.cariad.cat.httpclient

import android.net.Uri
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import technology.cariad.cat.logger.L

/**
 * @property url the URL that responded.
 * @property status the status code for the response.
 * @property headers the headers from the response.
 * @property data a byte array of the raw response data.
 */
@Suppress("ArrayInDataClass")
open class HttpResponse(
    val url: Uri,
    val status: HttpStatus,
    val headers: Map<Header, String>,
    val data: ByteArray?
) {


    /**
     * @throws UnrecognizedResponseException if this is not a [JSONObject].
     */
    @Deprecated("Use dataAsJsonObject()", ReplaceWith("dataAsJsonObject()"))
    val dataAsJson: JSONObject
        get() {
            (jsonTokener as? JSONObject)?.let {
                return it
            }

            // A missing body throws from jsonTokener before this point. A body that parses to an
            // array or a primitive ends up here.
            throw UnrecognizedResponseException(this, "Missing JSONObject in response body")
        }


    /**
     * @throws UnrecognizedResponseException if this is not a [JSONArray].
     */
    @Deprecated("Use dataAsJsonArray()", ReplaceWith("dataAsJsonArray()"))
    val dataAsJsonArray: JSONArray
        get() {
            (jsonTokener as? JSONArray)?.let {
                return it
            }

            throw UnrecognizedResponseException(this, "Missing JSONArray in response body")
        }



    /**
     * @throws UnrecognizedResponseException if the JsonElement cannot be found.
     */
    fun dataAsJsonElement(json: Json = Json): JsonElement {
        // Parse failures surface as IllegalArgumentException and become "Invalid". A null body
        // falls through to "Missing".
        try {
            data?.let {
                json.parseToJsonElement(it.toString(Charsets.UTF_8))
            }?.let {
                return it
            }
        } catch (_: IllegalArgumentException) {
            throw UnrecognizedResponseException(this, "Invalid JsonElement")
        }

        throw UnrecognizedResponseException(this, "Missing JsonElement in response body")
    }

    /**
     * @throws UnrecognizedResponseException if the JsonObject cannot be found.
     */
    fun dataAsJsonObject(json: Json = Json): JsonObject {
        try {
            data?.let {
                // The jsonObject getter throws IllegalArgumentException for a non-object, so an
                // array body is reported as "Invalid JsonObject", not "Missing".
                json.parseToJsonElement(it.toString(Charsets.UTF_8))
            }?.jsonObject?.let {
                return it
            }
        } catch (_: IllegalArgumentException) {
            throw UnrecognizedResponseException(this, "Invalid JsonObject")
        }

        throw UnrecognizedResponseException(this, "Missing JsonObject in response body")
    }

    /**
     * @throws UnrecognizedResponseException if the JsonArray cannot be found.
     */
    fun dataAsJsonArray(json: Json = Json): JsonArray {
        try {
            data?.let {
                // Likewise, a JSON object body makes the jsonArray getter throw, and it is
                // reported as "Invalid JsonArray".
                json.parseToJsonElement(it.toString(Charsets.UTF_8))
            }?.jsonArray?.let {
                return it
            }
        } catch (_: IllegalArgumentException) {
            throw UnrecognizedResponseException(this, "Invalid JsonArray")
        }

        throw UnrecognizedResponseException(this, "Missing JsonArray in response body")
    }

    /**
     * The server reported response time in the headers.
     * Retrieved via the HTTP `Date` header.
     */
    val serverResponseTime: Date?
        get() {
            // A missing header and an unparsable header both give null; only the unparsable case
            // logs. Locale.US keeps English day and month names parsing on any device locale, as
            // in "Sun, 06 Nov 1994 08:49:37 GMT". A new SimpleDateFormat is made per call because
            // instances are not thread-safe.
            headers[Header.DATE]?.let {
                return try {
                    SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                        .parse(it)
                } catch (e: ParseException) {
                    L.w(e) { "Failed to parse the Http DATE header" }
                    null
                }
            } ?: run {
                return null
            }
        }

    /**
     * @return the mime type and optional charset specified by this response, or null if no content type is specified
     */
    internal val mimeTypeAndCharset: Pair<String, String?>?
        get() {
            // The header is lowercased before splitting, so `Application/JSON; Charset="UTF-8"`
            // gives ("application/json", "utf-8"). An empty header gives ("", null), because split
            // returns one empty element.
            headers[Header.CONTENT_TYPE]?.let { contentType ->
                contentType.split(";").map { it.trim().lowercase(Locale.US) }.let {
                    when (it.count()) {
                        0 -> {
                            // Empty content type
                        }

                        1 -> {
                            return Pair(
                                it[0],
                                null
                            )
                        }

                        else -> {
                            // Every segment after the first ";" is searched for a charset, so
                            // `text/html; boundary=x; charset=utf-8` yields "utf-8".
                            it.drop(1).flatMap { p -> p.split(",") }.map { s -> s.trim() }.firstOrNull { s ->
                                s.startsWith("charset=")
                            }?.let { charset ->
                                return Pair(
                                    it[0],
                                    charset.replace("charset=", "").trim().trim('"')
                                )
                            } ?: run {
                                return Pair(
                                    it[0],
                                    null
                                )
                            }
                        }
                    }
                }
            }

            return null
        }

    /**
     * @throws UnrecognizedResponseException if the response has no body
     */
    internal val jsonTokener: Any
        get() {
            // The result is a JSONObject, a JSONArray or a primitive, depending on the first value
            // in the body. Callers cast it.
            return JSONTokener(jsonTokeneer()).nextValue()
        }

    /**
     * @throws UnrecognizedResponseException if the response has no body
     */
    internal fun jsonTokener(): JsonElement {
        return Json.parseToJsonElement(jsonTokeneer())
    }

    /**
     * @throws UnrecognizedResponseException if the response has no body
     */
    private fun jsonTokeneer(): String {
        data?.let {
            return it.toString(Charsets.UTF_8)
        }

        throw UnrecognizedResponseException(this, "Missing body in response")
    }

    /**
     * The url is not compared, so responses from different URLs with equal status, headers and
     * body are equal. Bodies are compared by content, not by array identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponse) return false

        if (status != other.status) return false
        if (headers != other.headers) return false
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false

        return true
    }

    /**
     * This uses the same fields as equals, leaving out url, so equal responses always share a hash
     * code.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Only the body's size is printed, never its bytes; a missing body shows as "data=null".
     */
    override fun toString(): String {
        val dataCount = data?.let {
            "${data.count()} bytes"
        }

        return "HttpResponse(url=${this.url}, status=${this.status}, headers=${this.headers}, data=${dataCount})"
    }
}
