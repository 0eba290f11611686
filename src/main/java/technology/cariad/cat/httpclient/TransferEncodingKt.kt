/*
 * Converts strings to bytes according to a transfer encoding, and parses encoding names back into
 * TransferEncoding values. transferEncoded returns Success with bytes for 7bit, 8bit and base64,
 * and Failure with a StringConvertible error for every other encoding; the transferEncoding
 * property maps the five known names to their constants and wraps any other string in a new
 * instance.
 */
@file:JvmName("TransferEncodingKt")

package technology.cariad.cat.httpclient

import android.util.Base64
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Encoding a string into a byte array, depending on the transfer encoding
 */
fun String.transferEncoded(
    transferEncoding: TransferEncoding
): Result<ByteArray, MultipartFormBody.Error> {
    // Branches match by data-class equality, so TransferEncoding("base64") created elsewhere still
    // takes the BASE64 branch.
    return when (transferEncoding) {
        TransferEncoding.SEVEN_BIT -> {
            // Characters outside ASCII are replaced, not rejected.
            Success(this.toByteArray(Charsets.US_ASCII))
        }

        TransferEncoding.EIGHT_BIT -> {
            Success(this.toByteArray(Charsets.UTF_8))
        }

        TransferEncoding.BASE64 -> {
            val base64 = this.toByteArray(Charsets.UTF_8)
            // DEFAULT wraps long output with line breaks every 76 characters.
            val encoded = Base64.encode(base64, Base64.DEFAULT)
            Success(encoded)
        }

        TransferEncoding.BINARY,
        TransferEncoding.QUOTED_PRINTABLE -> {
            Failure(
                MultipartFormBody.Error.StringConvertible(
                    this,
                    transferEncoding
                )
            )
        }

        else -> Failure(
            MultipartFormBody.Error.StringConvertible(
                this,
                transferEncoding
            )
        )
    }
}

/**
 * Get [TransferEncoding] from its raw value
 *
 * @receiver as encoded string
 */
val String.transferEncoding: TransferEncoding
    get() {
        return when (this) {
            TransferEncoding.SEVEN_BIT.rawValue -> TransferEncoding.SEVEN_BIT
            TransferEncoding.EIGHT_BIT.rawValue -> TransferEncoding.EIGHT_BIT
            TransferEncoding.BASE64.rawValue -> TransferEncoding.BASE64
            TransferEncoding.BINARY.rawValue -> TransferEncoding.BINARY
            TransferEncoding.QUOTED_PRINTABLE.rawValue -> TransferEncoding.QUOTED_PRINTABLE
            else -> TransferEncoding(this)
        }
    }
