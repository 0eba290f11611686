package technology.cariad.cat.genx.protocol.data

/**
 * Holds a major and a minor value of Beacon data

 * @property major major value
 * @property minor minor value
 * @property source Offline for Vehicle Beacon
 */
data class BeaconInformation(
    val major: UShort,
    val minor: UShort,
    val source: Source
) {
    /**
     * The raw value is the fifth byte of the encoded beacon. Decoding accepts only these two bytes
     * and rejects anything else.
     */
    enum class Source(val rawValue: Byte) {
        ONLINE(0x01),
        OFFLINE(0x00);
    }
}
