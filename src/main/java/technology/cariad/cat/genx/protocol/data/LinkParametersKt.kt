/*
 * Serializes link parameter request and response values into little endian byte arrays and parses
 * them back. Each field takes two bytes, low byte first. The request has four fields (8 bytes),
 * and the response has three fields plus a trailing status byte (7 bytes). Both parsers demand the
 * exact length, log an error and return null otherwise, and rebuild each field as an unsigned
 * 16-bit value.
 */
package technology.cariad.cat.genx.protocol.data

import technology.cariad.cat.genx.protocol.data.LinkParameters.RequestValues
import technology.cariad.cat.genx.protocol.data.LinkParameters.ResponseValues
import technology.cariad.cat.genx.toUnsignedInt
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse

/**
 * Only the low 16 bits of each Int survive; with the defaults, timeout factor 200 becomes 0xC8,
 * 0x00 and each interval factor 12 becomes 0x0C, 0x00.
 */
fun RequestValues.toByteArray(): ByteArray =
    byteArrayOf(
        intervalMinFactor.toByte(),
        intervalMinFactor.shr(8).toByte(),
        intervalMaxFactor.toByte(),
        intervalMaxFactor.shr(8).toByte(),
        connectionLatency.toByte(),
        connectionLatency.shr(8).toByte(),
        connectionTimeoutFactor.toByte(),
        connectionTimeoutFactor.shr(8).toByte()
    )

/**
 * Uses the same field layout as the request encoding, with the status byte appended unchanged as
 * byte 6.
 */
fun ResponseValues.toByteArray(): ByteArray =
    byteArrayOf(
        interval.toByte(),
        interval.shr(8).toByte(),
        latency.toByte(),
        latency.shr(8).toByte(),
        timeout.toByte(),
        timeout.shr(8).toByte(),
        linkParameterStatus
    )

fun ByteArray.toLinkParametersResponseValues(): ResponseValues? {
    // The length is checked before any indexing, so the field readers below can read indexes 0..6
    // without bounds errors.
    if (this.size != 7) {
        val message = LogMessage(
            "GenX",
            LogLevel.Error,
            { "toLinkParametersResponseValues(): Bytearray requires size 7 but is '${this.size}' -> Cannot extract LinkParametersResponse" },
            null,
            this.correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
        LCCLog.log(message)
        return null
    }

    fun getInterval(): Int {
        val lowUnsigned = this[0].toUnsignedInt()
        val highUnsigned = this[1].toUnsignedInt()
        // Byte 0 is the low byte and byte 1 the high byte: 0x10, 0x01 gives 0x10 or 0x100 = 272.
        return lowUnsigned or (highUnsigned shl 8)
    }

    fun getLatency(): Int {
        val lowUnsigned = this[2].toUnsignedInt()
        val highUnsigned = this[3].toUnsignedInt()
        return lowUnsigned or (highUnsigned shl 8)
    }

    fun getTimeout(): Int {
        val lowUnsigned = this[4].toUnsignedInt()
        val highUnsigned = this[5].toUnsignedInt()
        return lowUnsigned or (highUnsigned shl 8)
    }

    fun getLinkParameterStatus(): Byte {
        return this[6]
    }

    return ResponseValues(
        interval = getInterval(),
        latency = getLatency(),
        timeout = getTimeout(),
        linkParameterStatus = getLinkParameterStatus()
    )
}

/**
 * Extracts the LinkParametersRequest information out of a little endian byte array
 * @receiver byte array containing the information
 * @return returns LinkParametersRequest information or null if data is of incorrect size
 */

fun ByteArray.toLinkParametersRequestValues(): RequestValues? {
    // Exactly 8 bytes are required, matching RequestValues.toByteArray, so any request whose
    // fields fit in 16 bits decodes back to equal values.
    if (this.size != 8) {
        val message = LogMessage(
            "GenX",
            LogLevel.Error,
            { "toLinkParametersResponseValues(): Bytearray requires size 8 but is '${this.size}' -> Cannot extract LinkParametersRequest" },
            null,
            this.correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
        LCCLog.log(message)
        return null
    }

    fun getIntervalMinFactor(): Int {
        val high = 1 shl 8
        // toUByte keeps each byte in 0..255, so 0xFF, 0xFF decodes to 255 + 255 * 256 = 65535
        // rather than a negative number.
        return this[0].toUByte().toInt() + (this[1].toUByte().toInt() * high)
    }

    fun getIntervalMaxFactor(): Int {
        val high = 1 shl 8
        return this[2].toUByte().toInt() + (this[3].toUByte().toInt() * high)
    }

    fun getLatency(): Int {
        val high = 1 shl 8
        return this[4].toUByte().toInt() + (this[5].toUByte().toInt() * high)
    }

    fun getTimeoutFactor(): Int {
        val high = 1 shl 8
        return this[6].toUByte().toInt() + (this[7].toUByte().toInt() * high)
    }

    return RequestValues(
        intervalMinFactor = getIntervalMinFactor(),
        intervalMaxFactor = getIntervalMaxFactor(),
        connectionLatency = getLatency(),
        connectionTimeoutFactor = getTimeoutFactor()
    )
}
