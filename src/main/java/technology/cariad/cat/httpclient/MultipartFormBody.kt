/*
 * Builds a multipart/form-data request body from named parts, each name held at most once. Parts
 * are kept in insertion order, and bodyBytes serializes each one through Part.partData with the
 * shared boundary, then closes the body. The boundary defaults to a random UUID string and also
 * goes into the content type, so the header and the body delimiters match.
 */
package technology.cariad.cat.httpclient

import java.util.UUID

import technology.cariad.cat.utility.error.SDKError

class MultipartFormBody(val boundary: String) : HttpRequestBody {

    sealed class Error : SDKError {
        data class StringConvertible(val string: String, val encoding: TransferEncoding) : Error()
    }

    private val _parts = mutableListOf<Part>()

    constructor() : this(UUID.randomUUID().toString())

    val parts: List<Part>
        get() = _parts.toList()

    override val charset: Charset
        get() = Charset.UTF_8

    /**
     * Each part adds --boundary, its header lines, a blank line, its data and CRLF, and
     * --boundary--\r\n closes the body; with no parts the result is only that closing line.
     */
    override fun bodyBytes(): ByteArray =
        parts.map { part -> part.partData(boundary) }.fold(byteArrayOf()) { acc, bytes -> acc + bytes } +
                ("--$boundary--\r\n").toByteArray(Charsets.UTF_8)

    /**
     * Removing by name first keeps names unique, and a re-added name moves to the end of the
     * order.
     */
    fun add(part: Part) {
        this.remove(part)
        this._parts += part
    }

    fun remove(part: Part) {
        _parts.removeAll { existingPart ->
            existingPart.name == part.name
        }
    }

    override val contentType: ContentType
        get() = ContentType.multipartFormData(boundary)

    data class Part(val name: String, val value: MultipartFormDataPart) {

        internal fun partData(boundary: String): ByteArray {

            val data: ByteArray = value.data
            var headers = value.headers(partName = name)

            // Add a content length header unless one is already present.

            if (headers[Header.CONTENT_LENGTH] == null) {
                headers += Header.CONTENT_LENGTH to "${data.size}"
            }

            val terminator = "\r\n".toByteArray()

            // For boundary b and 3 data bytes the result is --b, the CRLF-separated header lines
            // ending with a content length of 3, then two CRLFs, the data and a final CRLF.
            return partHeaders(boundary, headers) +
                    terminator +
                    terminator +
                    data +
                    terminator
        }

        private fun partHeaders(boundary: String, headers: Map<Header, String>): ByteArray {
            val strings: MutableList<String> = mutableListOf("--$boundary")
            for (header in headers.keys) {
                strings.add("${header.rawValue}: ${headers[header]}")
            }
            val output: String = strings.joinToString("\r\n")
            return output.toByteArray(Charsets.UTF_8)
        }
    }
}
