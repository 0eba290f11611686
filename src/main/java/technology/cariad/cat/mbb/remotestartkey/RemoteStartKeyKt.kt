/*
 * Formats unsigned integers or Instant epoch seconds as lowercase hex, zero-padded to a minimum
 * length.
 */
package technology.cariad.cat.mbb.remotestartkey

import java.time.Instant

fun UInt.toHexString(length: Int): String {
    return this.toString(16).padStart(length, '0')
}

fun Instant.toHexString(length: Int = 8): String {
    return this.epochSecond.toString(16).padStart(length, '0')
}
