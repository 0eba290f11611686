/*
 * Request payload contract: content type, optional charset, raw bytes.
 */
package technology.cariad.cat.httpclient

interface HttpRequestBody {
    val contentType: ContentType
    val charset: Charset?
    fun bodyBytes(): ByteArray
}
