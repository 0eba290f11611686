/*
 * Maps ticket status text to enum constants, comparing case-insensitively under Locale.ROOT.
 */
package qualaza.lamborghini.core.model.network

import java.util.Locale

enum class TicketStatus(val status: String) {
    OPEN("Open"),
    CLOSED("Closed"),
    IN_PROGRESS("Work In Progress");


    companion object {
        /**
         * A null or unknown value gives null, while "work in progress" gives IN_PROGRESS.
         */
        fun getByValue(value: String?): TicketStatus? =
            values().find { it.status.lowercase(Locale.ROOT) == value?.lowercase(Locale.ROOT) }
    }
}
