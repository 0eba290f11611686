/*
 * Data class keyed on rawValue, so any instance built with the same string equals the matching
 * predefined constant.
 */
package technology.cariad.cat.httpclient

data class TransferEncoding(val rawValue: String) {
    companion object {
        val SEVEN_BIT = TransferEncoding("7bit")
        val EIGHT_BIT = TransferEncoding("8bit")
        val BASE64 = TransferEncoding("base64")
        val BINARY = TransferEncoding("binary")
        val QUOTED_PRINTABLE = TransferEncoding("quoted-printable")
    }
}
