/*
 * Keeps the local event store behind EventsDao in step with the content service and answers event
 * queries from it. List flows re-emit on every store change, while the network side pages through
 * the server's events, merges them into the store and queues their videos for download, so fresh
 * data reaches collectors through the database flow. Favourite, agenda and redeem calls go to the
 * service first, and the select and topic methods read every stored event and keep those whose
 * unpublish date is still in the future.
 */
package qualaza.lamborghini.core.data.events

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.db.EventsDao
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.model.network.AgendaDetail
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.model.network.FavouriteEntity
import qualaza.lamborghini.core.model.network.SCRedeemEntity
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.presentation.model.news.EventRegionUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import timber.log.Timber

class EventsRepositoryImpl @Inject constructor(
    private val eventsDao: EventsDao,
    private val contentManagementServices: ContentManagementServices,
    private val downloadDataRepository: DownloadDataRepository,
    @ApplicationContext context: Context
) : EventsRepository {

    /**
     * Re-emits on every change of the stored events, sorted newest published first; dates that
     * parse to null sort last under the descending order. Because catch sits after flowOn, an
     * error is turned into a single Result.Failed and the flow then ends.
     */
    private val fowFromDB = flow<Result<List<Event>>> {
        eventsDao.getFlowEvents().collect { events ->
            Timber.i("events from Local DB:${events.size}")
            emit(
                Result.Success(
                    events.sortedByDescending {
                        DateUtils.parseBackendTimeToDate(
                            it.publishedDate
                        )
                    }
                )
            )
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("fowFromDB : ${it.message}")
        emit(Result.Failed(it))
    }

    /**
     * Never emits on success: it only writes pages into the store, and the results reach
     * collectors through fowFromDB. When offline it completes at once with nothing emitted.
     */
    private val flowFromApi = flow<Result<List<Event>>> {
        if (context.isInternetAvailable()) {
            downloadEvents(1)
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("flowFromApi : ${it.message}")
        emit(Result.Failed(it))
    }

    override fun getEventsList(): Flow<Result<List<Event>>> {
        // Both flows run at once, so the current stored list is emitted first and again after each
        // write made by the download. A failed download yields one Result.Failed but does not stop
        // the database updates.
        return merge(fowFromDB, flowFromApi)
    }

    override fun getLocalEventsList(): Flow<Result<List<Event>>> {
        // Reads only the store and never triggers a download.
        return fowFromDB
    }

    /**
     * Null rows, such as a deleted event, are skipped rather than emitted, and an error is only
     * logged before the flow completes silently.
     */
    override fun getEventFlowById(eventId: Int) = flow {
        eventsDao.getEventFlowById(eventId = eventId).collect { event ->
            Timber.i("getEventFlowById")
            if (event != null) emit(event)
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("getEventFlowById : ${it.message}")
    }

    override suspend fun downloadEvents(pageNumber: Int) {
        val appLanguage = getAppLanguageForServer()
        // Read before any delete, so the language check below sees the language of the previous
        // download.
        val lastDataLocalEvent = eventsDao.getLastModifiesDate()
        // Requests 100 events per page.
        val response = contentManagementServices.getEvents(appLanguage, true, pageNumber, 100)
        val responseEvents = response.body()
        if (response.isSuccessful && responseEvents != null) {
            val responseEventList = responseEvents.listEvents
            // A null or empty page leaves the store untouched and ends the paging.
            if (!responseEventList.isNullOrEmpty()) {
                // Local events are cleared on the first page or when they were stored in another language
                if (pageNumber == 1 || lastDataLocalEvent?.language?.lowercase() != appLanguage) {
                    eventsDao.deleteAllEvents()
                }
                // Right after a page-1 delete this is empty; on later pages it holds the events
                // saved from earlier pages.
                val localEventList = eventsDao.getAllEvents()
                // A server event replaces any stored event with the same id, and stored events the
                // page does not contain are kept.
                val allEvents = mutableListOf<Event>().apply {
                    addAll(localEventList.filter { localEvent ->
                        !responseEventList.map { it.id }.contains(localEvent.id)
                    })
                    addAll(responseEventList)
                }
                // Stamping the language here is what lets the next call detect a language change.
                allEvents.forEach { it.language = appLanguage }
                Timber.i("add events to Local DB:${allEvents.size}")
                eventsDao.addEvents(allEvents)
                // Collects pass background videos and autoplay section videos from every merged
                // event, so videos of earlier pages are requested again with each later page.
                val filesUrls = mutableListOf<String>()
                allEvents.forEach { event ->
                    event.passDetail?.backgroundVideo?.let { filesUrls.add(it) }
                    filesUrls.addAll(
                        event.sections.filter { section -> section.autoplay == true && section.video != null }
                            .map { it.video!! }
                    )
                }
                downloadDataRepository.downloadFileFromUrls(filesUrls, true)
                // Recurses while more items remain, using the server's own page numbers. Example:
                // pageSize 100 and itemCount 250 fetch page 2 after 100 < 250, page 3 after 200 <
                // 250, and stop at 300.
                if ((responseEvents.pageNumber * responseEvents.pageSize) < responseEvents.itemCount) {
                    downloadEvents(pageNumber = pageNumber + 1)
                }
            }
        }
    }

    override suspend fun updateFavourite(eventId: Int, isFavourite: Boolean) {
        val favouriteEntity = FavouriteEntity(isFavourite)
        val response = contentManagementServices.setFavouriteEvent(
            lang = getAppLanguageForServer(),
            eventId = eventId,
            favoriteModel = favouriteEntity
        )
        // The stored flag changes only after the server accepts it; a rejected call leaves the
        // store unchanged and reports nothing.
        if (response.isSuccessful) {
            eventsDao.updateFavourite(eventId, favouriteEntity.isFavourite)
        }
    }


    override suspend fun getEventDetail(eventId: Int): Event? {
        // On a miss it downloads every page and looks again, and may still return null if the
        // server has no such event.
        return eventsDao.getEventDetail(eventId) ?: run {
            downloadEvents(pageNumber = 1)
            eventsDao.getEventDetail(eventId)
        }

    }

    override suspend fun getAgendaDetail(eventId: String): Flow<Result<List<AgendaDetail>>> =
        flow<Result<List<AgendaDetail>>> {
            val response = contentManagementServices.getAgendaDetail(
                bookingEventId = eventId
            )
            // The error body is parsed as ErrorEntity, and its errorCode becomes the message of
            // the failure.
            if (!response.isSuccessful) {
                val type: Type = object : TypeToken<ErrorEntity>() {}.type
                val gson: Gson = Gson()
                val errorResponse: ErrorEntity = gson.fromJson(response.errorBody()?.charStream(), type)
                val exception = Throwable(errorResponse.errorCode)
                emit(Result.Failed(exception))
            } else {
                val posPro = response.body()
                // A successful response with no body is reported as NoTokenFoundException.
                if (posPro == null) {
                    val exception = Exceptions.NoTokenFoundException()
                    emit(Result.Failed(exception))
                } else {
                    emit(Result.Success(posPro))
                }
            }
        }.catch {
            // Any thrown error, network or parsing, is replaced by a failure whose message is
            // GENERIC_ERROR.
            emit(Result.Failed(Throwable("GENERIC_ERROR")))
        }.flowOn(Dispatchers.IO)


    override suspend fun getAllEventsTopicInTheWorld(): List<String> {
        return eventsDao.getAllEvents().filter {
            // The !! throws when an unpublish date does not parse. Events without a topic are
            // dropped, so each listed topic appears once.
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }.distinctBy { it.topic }.mapNotNull { it.topic }.toList()
    }

    override suspend fun selectNumberOfEventsForEachCountry(): List<EventRegionUI> {
        val listRegion = mutableListOf<EventRegionUI>()
        val allEvents = eventsDao.getAllEvents()
        val events = allEvents.filter {
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }
        // Regions come from all stored events, expired ones included, so a region whose events
        // have all expired still gets an entry with empty lists.
        val eventRegion = allEvents.distinctBy { it.region }

        eventRegion.forEach { event ->
            val listTopics = mutableListOf<String>()
            val listOfEventsId = mutableListOf<Int>()
            events.forEach { filteredEvent ->
                if (filteredEvent.region == event.region) {
                    // The !! throws for any unexpired event that has no topic.
                    listTopics.add(filteredEvent.topic!!)
                    listOfEventsId.add(filteredEvent.id)
                }
            }
            // Copies are passed so the UI object does not share the lists being built.
            listRegion.add(EventRegionUI(event.region, ArrayList(listTopics), ArrayList(listOfEventsId)))
        }
        return listRegion.toList()
    }

    override suspend fun selectEventsByTopics(topics: ArrayList<String>): List<Event> {
        val allEvents = eventsDao.getAllEvents()
        // Keeps unexpired events whose topic is one of the given topics; events without a topic
        // never match.
        return allEvents.filter {
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }.filter { topics.contains(it.topic) }.toList()
    }

    override suspend fun selectEventsByRegion(region: String): List<Event> {
        val allEvents = eventsDao.getAllEvents()
        // Keeps unexpired events whose region equals the given one exactly.
        return allEvents.filter {
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }.filter { it.region == region }.toList()
    }

    override suspend fun selectEventsByRegionAndTopics(
        region: String, topics: ArrayList<String>
    ): List<Event> {
        val allEvents = eventsDao.getAllEvents()
        // Same as selectEventsByTopics with the region equality added.
        return allEvents.filter {
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }.filter { topics.contains(it.topic) }.filter { it.region == region }.toList()
    }

    override suspend fun selectEventsUnfiltered(): List<Event> {
        val allEvents = eventsDao.getAllEvents()
        // The only filter is the unpublish date, which must parse, as the !! requires.
        return allEvents.filter {
            DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }.toList()
    }

    override suspend fun selectNumberOfEventsForEachCountryWithASpecificTopic(filterName: String): List<EventRegionUI> {
        val listRegion = mutableListOf<EventRegionUI>()
        val allEvents = eventsDao.getAllEvents()
        // Only unexpired events of the requested topic are considered, so every region in the
        // result has at least one such event.
        val eventsPerTopic = allEvents.filter {
            it.topic == filterName && DateUtils.parseBackendTimeToDate(it.unpublishDate)!!.after(Date())
        }

        // One entry is added for each region with unexpired events of this topic, listing the
        // topic and id of each such event.
        eventsPerTopic.distinctBy { it.region }.forEach { event ->
            val listTopics = mutableListOf<String>()
            val listOfEventsId = mutableListOf<Int>()
            // An event with a null region is never counted, so the null-region group, if present,
            // gets an entry with empty lists.
            eventsPerTopic.forEach { filteredEvent ->
                if (filteredEvent.region != null && filteredEvent.region == event.region && (filteredEvent.topic == filterName)) {
                    listTopics.add(filteredEvent.topic!!)
                    listOfEventsId.add(filteredEvent.id)
                }
            }
            listRegion.add(EventRegionUI(event.region, ArrayList(listTopics), ArrayList(listOfEventsId)))
        }
        return listRegion.toList()
    }

    override suspend fun sendSCRedeemInvites(eventId: Int, invitationCode: String): Boolean {
        return try {
            val response = contentManagementServices.sendSCRedeemInvites(
                eventId,
                SCRedeemEntity(invitationCode)
            )
            // Only the HTTP status is reported; the response body is not read and nothing is
            // stored.
            response.isSuccessful
        } catch (ex: Exception) {
            Timber.e(ex)
            // Any exception, such as a network failure, is logged and reported as false.
            false
        }
    }

    override fun getRedeemEvents() = flow {
        eventsDao.getRedeemEvents().collect { redeemEvents ->
            val timeNow =
                Date()
            // Filtered again on each store change against the current time; the window is
            // exclusive, so an event exactly at begin or end is left out. A begin or end that
            // parses to null makes Date.after throw, and catch then emits an empty list and ends
            // the flow.
            emit(redeemEvents.filter {
                timeNow.after(DateUtils.parseBackendTimeToDate(it.begin)) && timeNow.before(
                    DateUtils.parseBackendTimeToDate(it.end)
                )
            })
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("getRedeemEvents : ${it.message}")
        emit(listOf())
    }
}
