/*
 * Maps ticket type labels to enum constants by case-insensitive comparison.
 */
package qualaza.lamborghini.core.model.network

import java.util.Locale

enum class TicketType(val type: String) {
    COMPLAINT("Complaint"),
    REQUEST("Request/General Information");

    companion object {
        /**
         * Null or unknown labels give null, while "request/general information" gives REQUEST.
         */
        fun getByValue(value: String?): TicketType? =
            values().find { it.type.lowercase(Locale.ROOT) == value?.lowercase(Locale.ROOT) }
    }
}
