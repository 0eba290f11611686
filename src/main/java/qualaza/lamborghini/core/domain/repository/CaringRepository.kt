/*
 * Declares the contract for support tickets: a local ticket list that callers observe, downloads
 * of tickets and topic picklists, and creating, reading and updating tickets and fetching
 * attachment URLs by case id. Creating, reading, updating and attachment calls report through
 * Result, while the downloads return nullable lists.
 */
package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.model.network.PicklistItemEntity
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketAttachmentUrlEntity
import qualaza.lamborghini.core.model.network.TicketDetail
import qualaza.lamborghini.core.model.network.TicketRequest
import qualaza.lamborghini.core.model.network.TicketUpdate
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface CaringRepository {
    fun getLocalCaringList(): Flow<Result<List<Ticket>>>

    /**
     * A null result is distinct from an empty list of tickets.
     */
    suspend fun downloadCaring(): List<Ticket>?

    suspend fun createTicket(ticket: TicketRequest): Result<Boolean>

    suspend fun getListTopic(): List<PicklistItemEntity>?

    suspend fun getTicketDetail(caseId: String): Result<TicketDetail>

    suspend fun updateTicket(ticket: TicketUpdate, caseId: String): Result<Boolean>

    suspend fun getTicketAttachmentUrl(caseId: String, attachmentId: String): Result<TicketAttachmentUrlEntity>
}
