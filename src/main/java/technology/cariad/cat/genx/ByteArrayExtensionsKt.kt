package technology.cariad.cat.genx

import java.nio.ByteBuffer

/**
 * ByteBuffer is big-endian by default, so 0x0102 gives [0x01, 0x02].
 */
internal fun Short.toByteArray(): ByteArray {
    val buffer = ByteBuffer.allocate(Short.SIZE_BYTES)
    buffer.putShort(this)
    return buffer.array()
}

/**
 * Needs exactly two bytes, read big-endian; [0xFF, 0xFE] gives 65534, not -2.
 */
internal fun ByteArray.toUShort(): UShort {
    require(size == Short.SIZE_BYTES) { "Byte array should be ${Short.SIZE_BYTES} but is $size" }
    return ByteBuffer.wrap(this).short.toUShort()
}

/**
 * One byte on the wire: 1 for true, 0 for false (the parsers read 1 as true).
 */
internal fun Boolean.toByte(): Byte = if (this) 1 else 0

internal fun UShort.toByteArray(): ByteArray = toShort().toByteArray()
