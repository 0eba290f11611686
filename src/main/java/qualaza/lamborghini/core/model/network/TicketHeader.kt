/*
 * Builds a section header row for the ticket list, with an optional description shown under a
 * flag.
 */
package qualaza.lamborghini.core.model.network

data class TicketHeader(
    val header: String,
    val showDescription: Boolean = false,
    val description: String = ""
): TicketListItem {
    // Equality ignores the description text
    override fun equals(other: Any?): Boolean {
        return other != null && other is TicketHeader &&
            header == other.header && showDescription == other.showDescription
    }

    override fun hashCode(): Int {
        // Hashes only header and showDescription, matching equals, so equal headers always share a
        // hash.
        return header.hashCode() * 31 + showDescription.hashCode()
    }
}
