/*
 * Pairs a step's description text with a date string that may be null.
 */
package qualaza.lamborghini.core.model.network

data class TicketProcess(
    val description: String,
    val date: String?
)
