/*
 * Ownership states matched by their lowercase string.
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class OwnershipStatus(val value: String) {
    CONFIRMED("confirmed"),
    IN_REVIEW("in_review"),
    ORDER("order"),
    TO_BE_CONFIRMED("to_be_confirmed_order");

    companion object {
        /**
         * Throws NoSuchElementException on no match; TO_BE_CONFIRMED needs
         * "to_be_confirmed_order".
         */
        fun getByValue(value: String): OwnershipStatus {
            return values().first { it.value == value }
        }
    }
}
