/*
 * Maps stored title codes to user titles.
 */
package qualaza.lamborghini.core.domain.entities.user

enum class UserTitle(var value: String) {
    MR("ZY01"),
    MRS("ZY02"),
    MISS("ZY03");

    companion object {
        fun getByValue(value: String): UserTitle? {
            // The input is uppercased before comparing, so "zy01" finds MR, and unmatched codes
            // return null rather than a default.
            return values().find { it.value == value.uppercase() }
        }
    }
}
