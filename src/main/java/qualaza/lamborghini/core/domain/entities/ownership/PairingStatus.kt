/*
 * Pairing states keyed by strings without underscores, such as "INPROCESS".
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class PairingStatus(val value: String) {
    UNPAIRED("UNPAIRED"),
    IN_PROCESS("INPROCESS"),
    PAIRING_COMPLETE("PAIRINGCOMPLETE"),
    UNKOWN("");

    companion object {
        /**
         * Throws on unmatched input; an empty string returns UNKOWN.
         */
        fun getByValue(value: String): PairingStatus {
            return values().first { it.value == value }
        }
    }
}
