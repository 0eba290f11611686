/*
 * Answers HTTP requests with responses read from files in the app's assets. responseMockFilename
 * turns a request into a file name, getMockResponse finds and opens that file under mockFilesPath,
 * and createResponseFromFileInputStream parses it. A file that starts with a line beginning with
 * "HTTP" is read as status line, header lines, a blank line and then the body; any other file
 * becomes, in full, the body of a 200 response. The line readers share an AtomicInteger that each
 * raw line read overwrites with that line's byte count.
 */
package technology.cariad.cat.httpclient.requestmanager.mock

import android.content.Context
import android.net.Uri
import okio.buffer
import okio.source
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.MODULE_NAME
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.header
import technology.cariad.cat.httpclient.httpStatus
import technology.cariad.cat.httpclient.url
import technology.cariad.cat.logger.L
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * When handleEtag is true, a file whose ETag header equals the request's If-None-Match header
 * produces a 304 response with no body.
 */
class MockAssetsFileRequestHandler(
    private val context: Context,
    private val mockFilesPath: String,
    private val handleEtag: Boolean
) : MockRequestHandler {

    /**
     * Try to get the mock file from the given mock files path.
     *
     * The file name is the lower-case HTTP method, an underscore and the request URL without its
     * scheme, with every `/` replaced by `_`. For URL encoded parameters the encoded query is
     * appended after a `?`. If no file with that name exists, the name without the query part
     * is tried.
     *
     * @return the mock response or null if no mock file was found or an error occurred
     */
    override fun getMockResponse(httpRequest: HttpRequest): HttpResponse? {
        // A null customUrl makes the name come from the request's base URL and endpoint.
        val responseFileName = responseMockFilename(httpRequest, null)

        try {
            val files = context.assets.list(mockFilesPath)
            L.i(MODULE_NAME) { "getMockResponse(): Looking for file $responseFileName in $mockFilesPath." }
            // A null listing counts as no match and falls through to the query check.
            return if (files?.contains(responseFileName) == true) {
                context.assets.open(getResponseFilePath(responseFileName)).use { inputStream ->
                    createResponseFromFileInputStream(httpRequest, inputStream)
                }
            } else if (responseFileName.contains("?")) {
                // retry without the query part
                val nonUrlEncodedResponseFilename = responseFileName.substring(0, responseFileName.indexOf("?"))
                L.i(MODULE_NAME) { "getMockResponse(): Looking for file $nonUrlEncodedResponseFilename in $mockFilesPath." }
                // This path opens the file without checking the listing, so a missing file throws
                // and the catch below returns null after logging an error instead of the warning.
                context.assets.open(getResponseFilePath(nonUrlEncodedResponseFilename)).use { inputStream ->
                    createResponseFromFileInputStream(httpRequest, inputStream)
                }
            } else {
                L.w(MODULE_NAME) { "getMockResponse(): No matching file for $responseFileName found." }
                null
            }
        } catch (e: Exception) {
            // Every exception, including parse errors, becomes null, so callers cannot tell a
            // broken file from a missing one.
            L.e(MODULE_NAME, e) { "getMockResponse(): Failed for local mock request." }
            return null
        }
    }

    internal fun getResponseFilePath(responseFilename: String): String {
        return "$mockFilesPath/$responseFilename"
    }

    @Throws(IOException::class)
    internal fun createResponseFromFileInputStream(request: HttpRequest, inputStream: InputStream): HttpResponse {
        val tempRawDataLength = AtomicInteger(0)
        val rawData = readRawLine(inputStream, tempRawDataLength) ?: ByteArray(0)
        val firstLine = getLine(rawData)
        // If the first line does not start with "HTTP", the offset is that line's byte length,
        // e.g. 6 for "hello\n". An empty file gives an empty first line and offset 0.
        val rawDataOffset = if (firstLine != null && !firstLine.startsWith("HTTP")) {
            rawData.size
        } else {
            0
        }
        // This must be read before the header loop, whose readLine calls overwrite the shared
        // counter.
        val rawDataLength = if (rawDataOffset > 0) tempRawDataLength.get() else 0
        val headers = mutableMapOf<Header, String>()
        var statusCode : Int = HttpStatus.OK.statusCode

        if (rawDataOffset <= 0) {
            if (firstLine != null && firstLine.isNotBlank()) {
                // First line has the status message, try to read it
                val firstLineStatus = Regex("([1-5][0-9][0-9])").find(firstLine)
                firstLineStatus?.groups?.get(1)?.value?.toIntOrNull()?.let {
                    statusCode = it
                }

                // Response has headers
                var headerValue: StringBuffer? = null // for multi line headers
                var lastHeaderKey: Header? = null // header that continuation lines belong to
                var line: String
                // The loop stops at the first empty line or at end of stream (null becomes ""),
                // which leaves the stream at the start of the body. Because the line is non-empty,
                // line[0] below cannot fail.
                while ((readLine(inputStream, tempRawDataLength) ?: "").also { line = it }.isNotEmpty()) {
                    // A later status line replaces an earlier one, so "100 Continue" followed by
                    // "200 OK" gives 200.
                    if (line.startsWith("HTTP")) {
                        Regex("([1-5][0-9][0-9])").find(line)?.groups?.get(1)?.value?.toIntOrNull()?.let {
                            statusCode = it
                        }
                    } else {
                        // Response has headers
                        var index = line.indexOf(":")
                        // A line starting with a space or tab continues the previous header. Its
                        // trimmed text is appended after one space, and the joined value is stored
                        // again.
                        if (line[0] == ' ' || line[0] == '\t') {
                            headerValue?.also {
                                it.append(' ')
                                it.append(line.trim())
                                lastHeaderKey?.let { key -> headers[key] = it.toString() }
                            }
                        } else if (index > 0) {
                            val headerName = line.substring(0, index).trim()
                            headerValue = StringBuffer(line.substring(index + 1).trim())
                            val headerKey = headerName.header
                            lastHeaderKey = headerKey
                            headers[headerKey] = headerValue!!.toString()
                        } // else skip this line, because it is no header line
                    }
                }
            }
        }
        val eTag = headers[Header.E_TAG]
        val data: ByteArray?
        val responseStatus: HttpStatus
        // The comparison is an exact string match. On a match, the body is never read from the
        // stream.
        if (handleEtag && !eTag.isNullOrBlank() && eTag == request.headers[Header.IF_NONE_MATCH]) {
            // ETag match, don't send body
            responseStatus = HttpStatus.NOT_MODIFIED
            data = null
        } else {
            responseStatus = statusCode.httpStatus
            // Reads everything left in the stream, which is the part after the blank line, or
            // after the first line when there are no headers.
            val bodyData = inputStream.source().buffer().use { source ->
                source.readByteArray()
            }
            // Puts the consumed first line back in front of the body, so a header-less file is
            // returned byte for byte.
            data = if (rawDataOffset > 0) {
                val newData = ByteArray(rawDataLength + bodyData.size)
                System.arraycopy(rawData, 0, newData, 0, rawDataLength)
                System.arraycopy(bodyData, 0, newData, rawDataLength, bodyData.size)
                newData
            } else {
                bodyData
            }
        }

        return HttpResponse(
            url = request.url,
            status = responseStatus,
            headers = headers,
            data = data
        )
    }

    /**
     * Read a line and remove the line terminator.
     * The line terminator may be `\r\n` or `\n`.
     */
    @Throws(IOException::class)
    private fun readLine(inputStream: InputStream, rawDataLength: AtomicInteger): String? {
        val rawData = readRawLine(inputStream, rawDataLength) ?: return null
        return getLine(rawData)
    }

    /**
     * Removes one trailing "\n" or "\r\n", e.g. the 4 bytes "OK\r\n" become "OK". A lone trailing
     * "\r" is kept.
     */
    private fun getLine(rawData: ByteArray?): String? {
        if (rawData == null) return null
        val length = rawData.size
        var lineTerminatorCharCount = 0
        // line terminator may be `\r\n` or `\n`
        if (length > 0 && rawData[length - 1] == '\n'.code.toByte()) {
            lineTerminatorCharCount = 1
            if (length > 1 && rawData[length - 2] == '\r'.code.toByte()) {
                lineTerminatorCharCount = 2
            }
        }
        return getString(rawData, 0, length - lineTerminatorCharCount)
    }

    private fun getString(rawData: ByteArray, offset: Int, count: Int): String {
        var httpHeaderField: String? = null
        try {
            // HTTP header lines are decoded as US-ASCII first
            httpHeaderField = String(rawData, offset, count, Charsets.US_ASCII)
        } catch (e: UnsupportedEncodingException) {
            L.w(MODULE_NAME, e) { "getString(): Unsupported encoding: ${Charsets.US_ASCII}. System default encoding used." }
        }
        // if decoding as US-ASCII gives no usable text, fall back to UTF-8
        if (httpHeaderField.isNullOrBlank()) {
            return String(rawData, offset, count, Charsets.UTF_8)
        }
        return httpHeaderField
    }

    /**
     * Read the data of a line including all line terminating characters.
     * The line terminator may be `\r\n` or `\n`.
     */
    @Throws(IOException::class)
    private fun readRawLine(inputStream: InputStream, rawDataLength: AtomicInteger): ByteArray? {
        // Reads one byte at a time up to and including '\n', so the stream is never read past the
        // current line.
        ByteArrayOutputStream().use { byteArrayOutputStream ->
            var b: Int
            while (inputStream.read().also { b = it } >= 0) {
                byteArrayOutputStream.write(b)
                if (b == '\n'.code) {
                    break
                }
            }
            // The counter gets the byte count even at end of stream, where it becomes 0.
            rawDataLength.set(byteArrayOutputStream.size())
            if (byteArrayOutputStream.size() == 0) {
                return null // end of stream
            }
            return byteArrayOutputStream.toByteArray()
        }
    }

    companion object {

        fun responseMockFilename(httpRequest: HttpRequest, customUrl: String?) : String {
            // A non-blank customUrl wins. Otherwise the endpoint is appended to baseUrl as an
            // encoded path, or baseUrl is used alone.
            val url = when {
                !customUrl.isNullOrBlank() -> customUrl
                !httpRequest.endpoint.isNullOrBlank() -> {
                    Uri.withAppendedPath(httpRequest.baseUrl, httpRequest.endpoint!!).toString()
                }
                else -> {
                    httpRequest.baseUrl.toString()
                }
            }
            // Only one trailing slash is removed.
            val filename = (if (url.endsWith("/")) {
                url.substring(0, url.length - 1)
            } else {
                url
            })

            // The query always comes from the request's own URL, even when customUrl is given. It
            // is added only for URL-encoded parameters.
            val queryString: String? = if (httpRequest.parameters != null && httpRequest.parameterEncoding == ParameterEncoding.URL) {
                "?" + httpRequest.url.encodedQuery
            } else {
                null
            }
            return "${
                httpRequest.method.rawValue.lowercase(Locale.US)
            }_${
                filename.replace("https://", "")
                    .replace("http://", "")
                    .replace("/", "_")
            }${
                queryString ?: ""
            }"
        }
    }

}
