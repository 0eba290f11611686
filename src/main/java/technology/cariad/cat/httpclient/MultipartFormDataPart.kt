/*
 * Describes the payload of one multipart part: its bytes and the headers that
 * MultipartFormBody.Part writes before them. Parameter encodes its string with the chosen transfer
 * encoding on every read of data, while File carries raw bytes sent with binary transfer encoding
 * and a file name.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

sealed class MultipartFormDataPart {

    internal abstract val data: ByteArray
    internal abstract fun headers(partName: String): Map<Header, String>

    class Parameter(val value: String, val encoding: TransferEncoding) : MultipartFormDataPart() {

        override fun headers(partName: String): Map<Header, String> = mapOf(
            Header.CONTENT_DISPOSITION to "form-data; name=\"${partName.sanitized}\"",
            Header.CONTENT_TYPE to ContentType.TEXT_PLAIN.rawValue,
            Header.CONTENT_TRANSFER_ENCODING to encoding.rawValue
        )

        override val data: ByteArray
            get() {
                // Encoding runs on each access, and a Failure becomes a
                // RequestSerializationException, so partData and bodyBytes throw instead of
                // returning partial output.
                return when (val result = this.value.transferEncoded(encoding)) {
                    is Success -> result.result
                    is Failure -> throw RequestSerializationException(error = result.error)
                }
            }
    }

    class File(
        public override val data: ByteArray,
        val fileName: String,
        val mimeType: String,
    ) : MultipartFormDataPart() {
        /**
         * Quotes in the part and file names are escaped by sanitized before going into the quoted
         * header values.
         */
        override fun headers(partName: String): Map<Header, String> = mapOf(
            Header.CONTENT_DISPOSITION to "form-data; name=\"${partName.sanitized}\"; filename=\"${fileName.sanitized}\"",
            Header.CONTENT_TYPE to mimeType,
            Header.CONTENT_TRANSFER_ENCODING to TransferEncoding.BINARY.rawValue,
        )
    }
}
