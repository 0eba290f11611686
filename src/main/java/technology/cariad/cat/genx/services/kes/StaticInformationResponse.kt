package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.toByte

internal data class StaticInformationResponse(
    val keyExchangeServiceVersion: ByteArray,
    val platform: Byte,
    val areOuterAntennaKeysRequired: Boolean
) {

    /**
     * The byte array representation of the payload data.
     */
    val byteArray =
        keyExchangeServiceVersion + platform + areOuterAntennaKeysRequired.toByte()

    companion object {

        /**
         * Expected byte array size.
         */
        const val EXPECTED_SIZE = 3 * Byte.SIZE_BYTES + 2 * Byte.SIZE_BYTES

        /**
         * Creates an instance of StaticInformationResponse from a byte array.
         */
        fun fromBytes(byteArray: ByteArray): StaticInformationResponse? =
            if (byteArray.size < EXPECTED_SIZE) {
                // Arrays shorter than 5 bytes yield null; bytes past index 4 are ignored.
                null
            } else {
                // Layout: bytes 0–2 version, byte 3 platform, byte 4 flag. The flag is true only
                // when byte 4 equals 1.
                StaticInformationResponse(
                    byteArray.take(3 * Byte.SIZE_BYTES).toByteArray(),
                    byteArray[3 * Byte.SIZE_BYTES],
                    byteArray[3 * Byte.SIZE_BYTES + Byte.SIZE_BYTES] == 1.toByte()
                )
            }
    }
}
