/*
 * Repository for support tickets that combines a local ticket DAO, a remote content-management
 * service and a stored picklist DAO. The ticket list is read from a DAO flow wrapped in Result. A
 * download fetches tickets from the network, swaps each topic value for its label from the
 * app-language Topic picklist, then saves and returns them. Detail requests apply the same topic
 * swap but don't save anything. Create, update and attachment calls turn non-successful responses
 * into Result.Failed carrying the parsed error message.
 */
package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.db.CaringDao
import qualaza.lamborghini.core.db.PicklistDao
import qualaza.lamborghini.core.model.network.PicklistItemEntity
import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketAttachmentUrlEntity
import qualaza.lamborghini.core.model.network.TicketDetail
import qualaza.lamborghini.core.model.network.TicketRequest
import qualaza.lamborghini.core.model.network.TicketUpdate
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber
import javax.inject.Inject

class CaringRepositoryImpl @Inject constructor(
    private val caringDao: CaringDao,
    private val contentManagementServices: ContentManagementServices,
    private val picklistDao: PicklistDao
) : CaringRepository {


    /**
     * A cold flow: every collector starts its own DAO collection, and flowOn moves that upstream
     * work onto the IO dispatcher. Because catch sits after flowOn, a DAO error becomes one Failed
     * emission and then the flow completes.
     */
    private val caringFromDB: Flow<Result<List<Ticket>>> = flow<Result<List<Ticket>>> {
        caringDao.getCaringFlow().collect {
            Timber.i("caring from Local DB: ${it.size}")
            emit(Result.Success(it))
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        Timber.e("caringFromDB: ${e.message}")
        emit(Result.Failed(e))
    }

    /**
     * The same flow instance is returned on every call, and each collection of it runs on its own.
     */
    override fun getLocalCaringList(): Flow<Result<List<Ticket>>> {
        return caringFromDB
    }

    /**
     * Returns null, and writes nothing, when the response fails, has no body or holds an empty
     * list. Nothing here catches exceptions, so any exception thrown by these calls reaches the
     * caller.
     */
    override suspend fun downloadCaring(): List<Ticket>? {
        val result = contentManagementServices.getCaringList()
        // Only the first Topic item's possible values are used, so any further items with field
        // Topic are ignored.
        val listTopic = getListTopic()?.firstOrNull()?.possibleValues

        if (result.isSuccessful && result.body() != null) {
            result.body()?.let { updateCaringLangs ->
                if (updateCaringLangs.isNotEmpty()) {

                    // Replace each ticket's topic value with its localized label
                    updateCaringLangs.forEach { item ->
                        val label = listTopic?.firstOrNull { it.value == item.topic }?.label

                        // A topic with no matching label, or any topic when no Topic picklist is
                        // stored for the app language, keeps its original value, and that value is
                        // what gets saved and returned.
                        item.topic = label ?: item.topic
                    }

                    // The saved list already holds the labels, so the local flow emits labelled
                    // topics.
                    caringDao.updateListCaring(updateCaringLangs)
                    Timber.i("add changelogs to Local DB: ${updateCaringLangs.size}")
                    return updateCaringLangs
                }
            }
        }

        return null
    }

    /**
     * Any successful response gives Success(true) and the body is ignored.
     */
    override suspend fun createTicket(ticket: TicketRequest): Result<Boolean> =
        contentManagementServices.createTicketCaring(ticket).run {
            if (isSuccessful) {
                Result.Success(true)
            } else {
                Result.Failed(Exception(getErrorFromResponse().message))
            }
        }

    override suspend fun getTicketDetail(caseId: String): Result<TicketDetail> {
        val result = contentManagementServices.getCaringDetail(caseId)
        // Uses the same topic lookup as downloadCaring, but the detail is only returned, not
        // stored.
        val listTopic = getListTopic()?.firstOrNull()?.possibleValues

        return if (result.isSuccessful && result.body() != null) {
            result.body()?.let { item ->
                val label = listTopic?.firstOrNull { it.value == item.topic }?.label
                item.topic = label ?: item.topic

            }
            // Reads the same body object that let changed above, so the returned detail carries
            // the swapped topic.
            Result.Success(result.body()!!)
        } else {
            Result.Failed(Exception(result.getErrorFromResponse().message))
        }


    }

    override suspend fun getTicketAttachmentUrl(
        caseId: String,
        attachmentId: String
    ): Result<TicketAttachmentUrlEntity> {
        val result = contentManagementServices.getCaringTicketAttachmentUrl(caseId, attachmentId)
        return if (result.isSuccessful && result.body() != null) {
            Result.Success(result.body()!!)
        } else {
            Result.Failed(Exception(result.getErrorFromResponse().message))
        }

    }

    /**
     * Null when no picklist is stored for the lowercased app language, and an empty list when none
     * of its items has field Topic.
     */
    override suspend fun getListTopic(): List<PicklistItemEntity>? {
        return picklistDao.getPicklistByLang(getAppLanguage().lowercase())?.items?.filter {
            it.field == "Topic"
        }
    }

    /**
     * Follows the same success and failure mapping as createTicket.
     */
    override suspend fun updateTicket(ticket: TicketUpdate, caseId: String): Result<Boolean> =
        contentManagementServices.updateTicketCaring(ticket, caseId).run {
            if (isSuccessful) {
                Result.Success(true)
            } else {
                Result.Failed(Exception(getErrorFromResponse().message))
            }
        }

}
