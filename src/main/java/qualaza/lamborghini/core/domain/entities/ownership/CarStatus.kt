/*
 * Car states, each tied to the exact string used to look it up.
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class CarStatus(val value: String) {
    ENABLED("ENABLED"),
    DISABLED_SPIN("DISABLED_SPIN"),
    DISABLED_PU_SPIN_RESET("DISABLED_PU_SPIN_RESET"),
    DISABLED_HMI("DISABLED_HMI"),
    PRELIMINARY_DEACTIVATED("PRELIMINARY_DEACTIVATED"),
    PROCESS("INPROCESS");

    companion object {
        /**
         * Throws NoSuchElementException for unmatched input; PROCESS matches only "INPROCESS", not
         * its own name.
         */
        fun getByValue(value: String): CarStatus {
            return values().first { it.value == value }
        }
    }
}
