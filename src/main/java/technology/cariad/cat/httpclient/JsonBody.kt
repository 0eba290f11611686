/*
 * Wraps an org.json JSONObject as a request body, encoded as its toString text in the chosen
 * charset. Constructors that leave out the content type or the charset use APPLICATION_JSON and
 * UTF_8.
 */
package technology.cariad.cat.httpclient

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.asMap
import technology.cariad.cat.utility.extensions.isEqualTo

@Deprecated("Use JsonElementRequestBody", ReplaceWith("JsonElementRequestBody"))
open class JsonBody(
    override val contentType: ContentType,
    override val charset: Charset,
    val jsonObject: JSONObject
) : HttpRequestBody {

    constructor(jsonObject: JSONObject) : this(
        contentType = ContentType.APPLICATION_JSON, charset = Charset.UTF_8, jsonObject = jsonObject
    )

    constructor(
        contentType: ContentType,
        jsonObject: JSONObject
    ) : this(contentType = contentType, charset = Charset.UTF_8, jsonObject = jsonObject)

    constructor(
        charset: Charset,
        jsonObject: JSONObject
    ) : this(
        contentType = ContentType.APPLICATION_JSON, charset = charset, jsonObject = jsonObject
    )

    /**
     * Serializes the object at call time, so edits to jsonObject after construction change the
     * bytes sent.
     */
    override fun bodyBytes(): ByteArray {
        return jsonObject.toString().toByteArray(charset = charset.getCharset())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class can match, so subclasses never equal a plain JsonBody.
        if (javaClass != other?.javaClass) return false

        other as JsonBody

        if (contentType != other.contentType) return false
        if (charset != other.charset) return false
        // The object is compared with isEqualTo rather than equals, while hashCode below hashes
        // asMap(). The two must agree on which bodies are equal, or hash-based collections will
        // misbehave.
        if (!jsonObject.isEqualTo(other.jsonObject)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentType.hashCode()
        result = 31 * result + charset.hashCode()
        result = 31 * result + jsonObject.asMap().hashCode()
        return result
    }

    override fun toString(): String {
        return "JsonBody(contentType='$contentType', charset=$charset, jsonObject=$jsonObject)"
    }
}
