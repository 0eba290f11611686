/*
 * Encodes a BeaconInformation into a fixed five-byte little endian record and decodes it back.
 * Bytes 0–1 hold major and bytes 2–3 hold minor, low byte first, and byte 4 holds the source's raw
 * value. Decoding rejects any other length or an unknown source byte with a warning and a null
 * result.
 */
package technology.cariad.cat.genx.protocol.data

import technology.cariad.cat.genx.logWarn

/**
 * Converts to a little endian byte array
 */
fun BeaconInformation.toByteArray(): ByteArray {
    val result = ByteArray(5)
    // toByte keeps only the low eight bits, so major 0x1234 gives 0x34 here and 0x12 from the
    // shift on the next line.
    result[0] = major.toByte()
    result[1] = major.toInt().shr(8).toByte()
    result[2] = minor.toByte()
    result[3] = minor.toInt().shr(8).toByte()
    result[4] = source.rawValue
    return result
}

/**
 * Extracts the BeaconConfiguration information out of a little endian byte array
 * @receiver byte array containing the information
 * @return returns BeaconConfiguration information or null if data is incorrect
 */
fun ByteArray.toBeaconInformation(): BeaconInformation? {
    val expectedSize = 5
    if (this.size != expectedSize) {
        logWarn {
            "toBeaconInformation(): Bytearray requires size $expectedSize " +
                    "but is '${this.size}'" +
                    " -> Cannot extract BeaconConfiguration"
        }
        return null
    }

    fun getMajor(): UShort {
        val low = this[0].toInt() and 0xFF
        val high = this[1].toInt()
        // The high byte stays signed, but the wrap through Short undoes that: bytes 0x00, 0xFF
        // give 0 + (-1 * 256) = -256, which becomes 0xFF00 (65280).
        return (low + (high * 256)).toShort().toUShort()
    }

    fun getMinor(): UShort {
        val low = this[2].toInt() and 0xFF
        val high = this[3].toInt()
        return (low + (high * 256)).toShort().toUShort()
    }

    fun getSource(): BeaconInformation.Source? {
        return when (this[4]) {
            BeaconInformation.Source.ONLINE.rawValue -> BeaconInformation.Source.ONLINE
            BeaconInformation.Source.OFFLINE.rawValue -> BeaconInformation.Source.OFFLINE
            else -> {
                logWarn {
                    "toBeaconInformation(): Byte for 'Source' is not defined" +
                            ", received ${this[4]}" +
                            ", but expected ${BeaconInformation.Source.ONLINE.rawValue} or ${BeaconInformation.Source.OFFLINE.rawValue}"
                }
                null
            }
        }
    }

    // If getSource yields null, the elvis return exits the whole function with null, so no object
    // is built with an unknown source.
    return BeaconInformation(
        major = getMajor(),
        minor = getMinor(),
        source = getSource() ?: return null
    )
}
