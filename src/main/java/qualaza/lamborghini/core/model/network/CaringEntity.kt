/*
 * Extension functions split a ticket list by status, each returning a new list in the original
 * order.
 */
package qualaza.lamborghini.core.model.network

/**
 * Tickets whose status matches none of the three values appear in no result.
 */
fun List<Ticket>.filterOpenTickets(): List<Ticket> {
    return this.filter { it.status == TicketStatus.OPEN.status }
}

fun List<Ticket>.filterInProgressTickets(): List<Ticket> {
    return this.filter { it.status == TicketStatus.IN_PROGRESS.status }
}

fun List<Ticket>.filterClosedTickets(): List<Ticket> {
    return this.filter { it.status == TicketStatus.CLOSED.status }
}
