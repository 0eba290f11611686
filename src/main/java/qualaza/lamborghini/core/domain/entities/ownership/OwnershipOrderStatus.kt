/*
 * Order stages s0 to s4, plus UNKNOWN, found by exact string match.
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class OwnershipOrderStatus(val value: String) {
    S0("s0"),
    S1("s1"),
    S2("s2"),
    S3("s3"),
    S4("s4"),
    UNKNOWN("");

    companion object {
        /**
         * Returns null for unmatched input; an empty string maps to UNKNOWN.
         */
        fun getByValue(value: String): OwnershipOrderStatus? {
            return values().firstOrNull { it.value == value }
        }
    }
}
