/*
 * Orders protocol versions and converts them to and from a three-byte array of major, minor and
 * patch.
 */
package technology.cariad.cat.genx.protocol.data

import technology.cariad.cat.genx.logWarn

/**
 * Compares major, then minor, then patch, returning 1, -1 or 0; for example, 1.2.0 against 1.1.9
 * returns 1 at the minor step.
 */
fun ProtocolVersion.compareTo(other: ProtocolVersion): Int {
    if (major > other.major) return 1
    if (other.major > major) return -1
    if (minor > other.minor) return 1
    if (other.minor > minor) return -1
    if (patch > other.patch) return 1
    if (other.patch > patch) return -1
    return 0
}

fun ProtocolVersion.toByteArray(): ByteArray {
    return byteArrayOf(major.toByte(), minor.toByte(), patch.toByte())
}

fun ByteArray.toProtocolVersion(): ProtocolVersion? {
    val requiredSize = 3
    // Any other length is logged as a warning and yields null.
    if (this.size != requiredSize) {
        logWarn { "toProtocolVersion(): Bytearray requires size $requiredSize but is '${this.size}' -> Cannot extract ProtocolVersion" }
        return null
    }
    return ProtocolVersion(major = this[0].toUByte(), minor = this[1].toUByte(), patch = this[2].toUByte())
}
