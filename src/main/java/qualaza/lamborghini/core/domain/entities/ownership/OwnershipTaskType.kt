/*
 * Task kinds whose string equals the constant name; getByValue throws NoSuchElementException for
 * any other string.
 */
package qualaza.lamborghini.core.domain.entities.ownership

enum class OwnershipTaskType(val value: String) {
    LA_PRIMA("LA_PRIMA"),
    FORCE_ENROLMENT("FORCE_ENROLMENT");

    companion object {
        fun getByValue(value: String): OwnershipTaskType {
            return values().first { it.value == value }
        }
    }
}
