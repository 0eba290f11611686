/*
 * User roles keyed by strings with a "_USER" suffix.
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class UserRole(val value: String) {
    PRIMARY("PRIMARY_USER"),
    SECONDARY("SECONDARY_USER"),
    GUEST("GUEST_USER");

    companion object {
        /**
         * "GUEST_USER" gives GUEST; "GUEST" throws NoSuchElementException.
         */
        fun getByValue(value: String): UserRole {
            return values().first { it.value == value }
        }
    }
}
