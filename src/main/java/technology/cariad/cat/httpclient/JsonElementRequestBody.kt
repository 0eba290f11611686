/*
 * A request body holding a kotlinx JsonElement, encoded as its JSON text in the given charset;
 * content type and charset default to APPLICATION_JSON and UTF_8. Equality and hashing use the
 * element's structural equality plus content type and charset, and the runtime class must match
 * exactly.
 */
package technology.cariad.cat.httpclient

import kotlinx.serialization.json.JsonElement

open class JsonElementRequestBody(
    val jsonElement: JsonElement,
    override val contentType: ContentType = ContentType.APPLICATION_JSON,
    override val charset: Charset = Charset.UTF_8
) : HttpRequestBody {
    /**
     * For example, JsonPrimitive("a") yields the three UTF-8 bytes of "\"a\"", quotes included.
     */
    override fun bodyBytes(): ByteArray {
        return jsonElement.toString().toByteArray(charset = charset.getCharset())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as JsonElementRequestBody

        if (jsonElement != other.jsonElement) return false
        if (contentType != other.contentType) return false
        if (charset != other.charset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = jsonElement.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + charset.hashCode()
        return result
    }

    override fun toString(): String {
        return "JsonElementRequestBody(jsonElement=$jsonElement, contentType=$contentType, charset=$charset)"
    }
}
