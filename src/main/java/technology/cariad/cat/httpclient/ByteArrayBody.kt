/*
 * Wraps a raw byte array as a request body with a content type and an optional charset.
 */
package technology.cariad.cat.httpclient

internal open class ByteArrayBody(
    override val contentType: ContentType,
    override val charset: Charset?,
    val byteArray: ByteArray) : HttpRequestBody {
    constructor(contentType: ContentType, byteArray: ByteArray) :
            this(contentType, null, byteArray)

    override fun bodyBytes(): ByteArray = byteArray

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a plain ByteArrayBody, even
        // with the same bytes.
        if (javaClass != other?.javaClass) return false

        other as ByteArrayBody

        if (contentType != other.contentType) return false
        if (charset != other.charset) return false
        // Compares array contents rather than references, so two bodies with equal bytes count as
        // equal.
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentType.hashCode()
        result = 31 * result + (charset?.hashCode() ?: 0)
        // The content hash keeps hashCode consistent with the contentEquals check in equals.
        result = 31 * result + byteArray.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ByteArrayBody(contentType='$contentType', charset=$charset, byteArray=${byteArray.contentToString()})"
    }
}
