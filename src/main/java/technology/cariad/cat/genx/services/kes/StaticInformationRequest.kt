package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.toByte

/**
 * One-byte payload telling whether outer antenna credentials exist on this phone.
 */
internal enum class StaticInformationRequest(val areOuterAntennaCredentialsAvailable: Boolean) {

    /**
     * KBA Key Exchange not performed on this phone.
     */
    OUTER_CREDENTIALS_NOT_AVAILABLE(false),

    /**
     * KBA Key Exchange performed on this phone.
     */
    OUTER_CREDENTIALS_AVAILABLE(true);

    /**
     * The byte array representation of the enum value.
     */
    val byteArray = byteArrayOf(areOuterAntennaCredentialsAvailable.toByte())

    companion object {
        /**
         * Expected byte array size.
         */
        const val EXPECTED_SIZE = Byte.SIZE_BYTES

        /**
         * Creates an instance of StaticInformationRequest from a byte array.
         */
        fun fromBytes(byteArray: ByteArray): StaticInformationRequest? {
            // An empty array yields null; bytes after the first are ignored.
            val byte = byteArray.firstOrNull() ?: return null
            // Uses the same conversion as byteArray, so fromBytes(x.byteArray) returns x; any
            // other byte yields null.
            return entries.firstOrNull { it.areOuterAntennaCredentialsAvailable.toByte() == byte }
        }
    }
}
