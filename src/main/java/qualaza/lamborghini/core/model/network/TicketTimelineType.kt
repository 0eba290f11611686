/*
 * Turns timeline entry type strings into enum constants, ignoring case under Locale.ROOT.
 */
package qualaza.lamborghini.core.model.network

import java.util.Locale

enum class TicketTimelineType(val type: String) {
    CALL_ME_BACK("CALL_ME_BACK"),
    RECALL("RECALL"),
    COMMENT_TO_CUSTOMER("COMMENT_TO_CUSTOMER");

    companion object {
        /**
         * For example, "recall" matches RECALL, while a null or unmatched value returns null
         * instead of throwing.
         */
        fun getByValue(value: String?): TicketTimelineType? =
            values().find { it.type.lowercase(Locale.ROOT) == value?.lowercase(Locale.ROOT) }
    }
}
