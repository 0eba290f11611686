/*
 * Holds the three bytes of a service ID and converts them to and from the 24-bit UInt used in the
 * Address layout.
 */
package technology.cariad.cat.genx.protocol

data class GlobalServiceID internal constructor(
    internal val first: UByte,
    internal val second: UByte,
    internal val third: UByte
) {
    /**
     * Keeps only the low 8 bits of each UTF-16 code, so 'V' gives 0x56, but a character above 255
     * loses its high byte.
     */
    constructor(first: Char, second: Char, third: Char) : this(
        first.code.toByte().toUByte(),
        second.code.toByte().toUByte(),
        third.code.toByte().toUByte()
    )

    /**
     * Builds the value big-endian: "VEH" gives 0x56 shl 16 + 0x45 shl 8 + 0x48 = 0x564548.
     */
    internal fun asUInt(): UInt {
        return (first.toUInt().shl(16) +
                second.toUInt().shl(Byte.SIZE_BITS)) +
                third.toUByte().toUInt()
    }

    override fun toString(): String {
        return "GlobalServiceID(" +
                "${first.toInt().toChar()}" +
                "${second.toInt().toChar()}" +
                "${third.toInt().toChar()}" +
                ", raw=" +
                "0x${first.toByte().toHexString()}" +
                "${second.toByte().toHexString()}" +
                "${third.toByte().toHexString()})"
    }

    companion object {
        /**
         * Inverse of asUInt. Bits above 23 are dropped, because each byte keeps only the low 8
         * bits of its shift.
         */
        internal fun asGlobalServiceID(value: UInt): GlobalServiceID {
            return with(value) {
                GlobalServiceID(
                    shr(Byte.SIZE_BITS * 2).toUByte(),
                    shr(Byte.SIZE_BITS).toUInt().toUByte(),
                    toUByte()
                )
            }
        }
    }
}
