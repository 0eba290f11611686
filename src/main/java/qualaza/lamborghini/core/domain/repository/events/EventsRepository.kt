/*
 * Declares event access: Flows of events, agenda entries and redeem lists, one-shot suspend
 * lookups by id, paged downloads, favourite updates and redeem invites. It also declares queries
 * that filter events by region, by topics or by both, or count events per country as EventRegionUI
 * items. Nullability differs from method to method, so the Flow, its Result and the list items may
 * each need a null check.
 */
package qualaza.lamborghini.core.domain.repository.events

import qualaza.lamborghini.core.model.network.AgendaDetail
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.presentation.model.news.EventRegionUI
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface EventsRepository {
    /**
     * The Result is nullable, so check it before use.
     */
    fun getEventsList(): Flow<Result<List<Event>>?>
    suspend fun updateFavourite(eventId: Int, isFavourite: Boolean)

    fun getRedeemEvents(): Flow<List<Event>?>

    suspend fun getAgendaDetail(eventId: String): Flow<Result<List<AgendaDetail>>?>

    /**
     * Unlike getEventsList, both the Result and the individual list items are nullable here.
     */
    fun getLocalEventsList(): Flow<Result<List<Event?>>?>

    suspend fun getEventDetail(eventId: Int): Event?

    fun getEventFlowById(eventId: Int): Flow<Event>?

    suspend fun downloadEvents(pageNumber: Int)

    suspend fun sendSCRedeemInvites(eventId: Int, invitationCode: String): Boolean

    suspend fun selectNumberOfEventsForEachCountry(): List<EventRegionUI>

    suspend fun selectNumberOfEventsForEachCountryWithASpecificTopic(filterName: String): List<EventRegionUI>

    /**
     *  2 - **All events in all world with some TOPICS**
     */
    suspend fun selectEventsByTopics(topics: ArrayList<String>): List<Event>
    /**
     * Both the returned list and its topic entries are nullable.
     */
    suspend fun getAllEventsTopicInTheWorld(): List<String?>?

    /**
     * 3 - **All events in a region**
     */
    suspend fun selectEventsByRegion(
        region: String
    ): List<Event?>

    suspend fun selectEventsByRegionAndTopics(
        region: String,
        topics: ArrayList<String>
    ): List<Event?>


    /**
     * 4 - **ALL UNFILTERED EVENTS**
     */
    suspend fun selectEventsUnfiltered(): List<Event>

}
