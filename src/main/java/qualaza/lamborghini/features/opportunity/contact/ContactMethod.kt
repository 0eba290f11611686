/*
 * Maps contact text to MAIL if it contains "@", else by case-insensitive method match, defaulting
 * to PHONE.
 */
package qualaza.lamborghini.features.opportunity.contact

enum class ContactMethod(val method: String) {
    PHONE("phone"), MAIL("email");

    companion object {

        fun getContactMethod(method: String) = if (method.contains("@")) {
            MAIL
        } else {
            values().firstOrNull { it.method.equals(method, ignoreCase = true) } ?: PHONE
        }
    }
}
