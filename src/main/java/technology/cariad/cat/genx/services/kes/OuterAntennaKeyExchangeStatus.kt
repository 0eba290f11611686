package technology.cariad.cat.genx.services.kes

/**
 * Represents possible results of the KBA key exchange process.
 */
internal enum class OuterAntennaKeyExchangeStatus(val byte: Byte) {
    /**
     * The KBA key exchange succeeded.
     */
    SUCCEEDED(0x00),

    /**
     * The KBA key exchange failed.
     */
    FAILED(0x01),

    /**
     * The KBA key exchange was canceled.
     */
    CANCELED(0x02);

    /**
     * The byte array representation of the enum value.
     */
    val byteArray = byteArrayOf(byte)

    companion object {
        /**
         * Expected byte array size.
         */
        const val EXPECTED_SIZE = Byte.SIZE_BYTES

        /**
         * Creates an instance of OuterAntennaKeyExchangeStatus from a byte array.
         */
        fun fromBytes(byteArray: ByteArray): OuterAntennaKeyExchangeStatus? {
            // An empty array yields null; any bytes after the first are ignored.
            val byte = byteArray.firstOrNull() ?: return null
            // An unknown status byte, such as 0x03, yields null instead of throwing.
            return entries.firstOrNull { it.byte == byte }
        }
    }
}
