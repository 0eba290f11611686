/*
 * Wraps an org.json JSONArray as a request body, encoded in the chosen charset. The secondary
 * constructors fill in whichever of content type and charset is left out, using APPLICATION_JSON
 * and UTF_8. Equality, hashing and toString cover all three properties together.
 */
package technology.cariad.cat.httpclient

import org.json.JSONArray

@Deprecated("Use JsonElementRequestBody", ReplaceWith("JsonElementRequestBody"))
open class JsonArrayBody(
    override val contentType: ContentType,
    override val charset: Charset,
    val jsonArray: JSONArray
) : HttpRequestBody {

    constructor(jsonArray: JSONArray) : this(
        contentType = ContentType.APPLICATION_JSON, charset = Charset.UTF_8, jsonArray = jsonArray
    )

    constructor(
        contentType: ContentType,
        jsonArray: JSONArray
    ) : this(contentType = contentType, charset = Charset.UTF_8, jsonArray = jsonArray)

    constructor(
        charset: Charset,
        jsonArray: JSONArray
    ) : this(
        contentType = ContentType.APPLICATION_JSON, charset = charset, jsonArray = jsonArray
    )

    /**
     * Encodes the array's compact toString text, so [1,2] becomes the five UTF-8 bytes of "[1,2]".
     * The array is read at call time, so later changes to it show up in the bytes.
     */
    override fun bodyBytes(): ByteArray {
        return jsonArray.toString().toByteArray(charset = charset.getCharset())
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching on the exact runtime class means a subclass instance never equals a plain
        // JsonArrayBody.
        if (javaClass != other?.javaClass) return false

        other as JsonArrayBody

        if (contentType != other.contentType) return false
        if (charset != other.charset) return false
        if (jsonArray != other.jsonArray) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentType.hashCode()
        result = 31 * result + charset.hashCode()
        result = 31 * result + jsonArray.hashCode()
        return result
    }

    override fun toString(): String {
        return "JsonArrayBody(contentType='$contentType', charset=$charset, jsonArray=$jsonArray)"
    }
}
