/*
 * Empty marker type that TicketHeader implements to join ticket list rows.
 */
package qualaza.lamborghini.core.model.network

interface TicketListItem
