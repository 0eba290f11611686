/*
 * Exposes event data to the news screens as LiveData, loaded from EventsRepository. Construction
 * runs the init block, which starts collecting the local events flow and rebuilds a
 * header-separated list on each emission. The other public methods each launch one coroutine that
 * calls the repository and posts its result to a single LiveData, with one-shot results wrapped in
 * Event. getGenercEvents is the exception: it runs synchronously on a list the caller passes in.
 */
package qualaza.lamborghini.features.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.presentation.model.news.AgendaUI
import qualaza.lamborghini.core.presentation.model.news.EventMapper
import qualaza.lamborghini.core.presentation.model.news.EventRegionUI
import qualaza.lamborghini.core.presentation.model.news.GenericEventUI
import qualaza.lamborghini.core.presentation.model.news.NewsType
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class EventsViewModel @Inject constructor(private val eventsRepository: EventsRepository,
                                          private val sharedPreferences: SharedPreferencesStorage)
  : ViewModel() {


  /**
   * Set with .value inside the collector, which runs on viewModelScope's main dispatcher, so each
   * emission replaces the list at once.
   */
  internal val _events = MutableLiveData<List<NewsUI>>()
  val events: LiveData<List<NewsUI>>
    get() = _events

  internal val _agendaDetail = MutableLiveData<AgendaUI>()
  val agendaDetail: LiveData<AgendaUI>
    get() = _agendaDetail

  private val _genericEvent = MutableLiveData<Event<List<GenericEventUI>>>()
  val genericEvent: LiveData<Event<List<GenericEventUI>>>
    get() = _genericEvent

  private val _regionEvent = MutableLiveData<Event<List<EventRegionUI>>>()
  val regionEvent: LiveData<Event<List<EventRegionUI>>>
    get() = _regionEvent

  private val _eventsRegionFiltered = MutableLiveData<List<EventRegionUI>>()
  val eventsRegionFiltered: LiveData<List<EventRegionUI>>
    get() = _eventsRegionFiltered

  internal val eventMapper = EventMapper()

  private fun getEventsList() {
    viewModelScope.launch {
      try {
        // Collection continues for as long as the flow emits. An exception from the flow or the
        // mapping is only logged, and the list stops updating.
        eventsRepository.getLocalEventsList().collect { data ->
          Timber.i("getEventsList: $data")
          data.let {
            when (it) {
              is Result.Success -> {
                // A null or empty payload, or any non-success result, clears the list to empty
                // rather than keeping the old one.
                it.data.takeIf { it != null && it.isNotEmpty() }?.also {
                  val finalEvents = mutableListOf<NewsUI>()

                  val tempEvents = mutableListOf<NewsUI>()
                  it.forEach { event ->
                    tempEvents.add(eventMapper.mapTo(event!!))
                  }
                  // The "upcoming" header is always shown, the "past" one only when there are past events
                  finalEvents.add(NewsUI(NewsType.HEADER, "upcoming"))
                  // Future events on day 5 and day 3 and a past event on day 1 give [upcoming
                  // header, day 5, day 3, past header, day 1], with both sections newest first.
                  if (tempEvents.any { it.newsType == NewsType.FUTURE }) {

                    finalEvents.addAll(tempEvents.filter { it.newsType == NewsType.FUTURE }.sortedByDescending { it.backendStartDate })
                  }
                  if (tempEvents.any { it.newsType == NewsType.PAST }) {
                    finalEvents.add(NewsUI(NewsType.HEADER, "past"))
                    finalEvents.addAll(tempEvents.filter { it.newsType == NewsType.PAST }.sortedByDescending { it.backendStartDate })
                  }


                  _events.value = finalEvents
                } ?: run {
                  _events.value = emptyList()
                }
              }
              else -> {
                _events.value = emptyList()
              }
            }
          }
        }
      } catch (e: Exception) {
        Timber.e("getEventsList: $e")
      }
    }
  }

  fun getAgendaDetail(eventId: String) {
    viewModelScope.launch {
      // Unlike the events list, a non-success or empty result posts nothing, so agendaDetail keeps
      // its previous value.
      eventsRepository.getAgendaDetail(eventId).collect { data ->
        data.let {
          when (it) {

            is Result.Success -> {

              it.data.takeIf { it != null && it.isNotEmpty() }?.also {
                // Group the activities by their start day (UTC midnight)
                val groupedActivities = it.groupBy {
                  // Keys are UTC midnights regardless of device zone, so activities at 23:30 and
                  // 00:10 UTC on consecutive days land in two groups.
                  val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                  calendar.time = it.activityStartTime
                  calendar.set(Calendar.HOUR_OF_DAY, 0)
                  calendar.set(Calendar.MINUTE, 0)
                  calendar.set(Calendar.SECOND, 0)
                  calendar.set(Calendar.MILLISECOND, 0)
                  calendar.time
                }.toMap()

                // The second argument is true only when every day group has at least one activity
                // whose specialActivity is true. With days A (special) and B (none), the inner map
                // gives [false, true] and the outer none gives false. The third argument is true
                // when all activities fall on one day.
                val mappedActivities = AgendaUI(groupedActivities,
                  groupedActivities.values.map { it.map { it.specialActivity }.none { it == true } }.none { it }, groupedActivities.keys.size == 1)
                _agendaDetail.postValue(mappedActivities)

              }
            }
            else -> {

            }
          }
        }
      }
    }
  }

  fun updateEventFavourite(eventId: Int, isFavourite: Boolean) {
    viewModelScope.launch {
      // Only writes through the repository and updates no LiveData here.
      eventsRepository.updateFavourite(eventId, isFavourite)
    }
  }

  fun isVideoDownloaded(url: String?): Boolean {
    if (url != null) {
      // The URL itself is the storage key. A null URL returns false without reading storage.
      return sharedPreferences.getBoolean(url)
    }
    return false
  }

  fun selectAllEventsTopicInTheWorld() {
    viewModelScope.launch {
      val events = eventsRepository.getAllEventsTopicInTheWorld()
      val generics = mutableListOf<GenericEventUI>()


      // A null repository result throws here before anything is posted.
      events!!.forEach { event ->

        generics.add(GenericEventUI(event, false))
      }
      _genericEvent.postValue(Event(generics))

    }
  }

  fun selectNumberOfEventsForEachCountry() {
    viewModelScope.launch {
      val events = eventsRepository.selectNumberOfEventsForEachCountry()

      _regionEvent.postValue(Event(events))
    }
  }

  /**
   * Runs synchronously. The name must match exactly, and events from several matching regions are
   * joined in list order.
   */
  fun getGenercEvents(regionName: String?, allEvents: List<EventRegionUI>): List<GenericEventUI> {
    val generics = mutableListOf<GenericEventUI>()

    allEvents.forEach {
      if (it.eventRegionName.equals(regionName)) {
        it.events!!.forEach { event ->
          generics.add(GenericEventUI(event, false))
        }
      }
    }
    return generics
  }

  fun getMapTopic(filterName: String) {
    viewModelScope.launch {
      val results = eventsRepository.selectNumberOfEventsForEachCountryWithASpecificTopic(filterName)

      _eventsRegionFiltered.postValue(results)
    }
  }

  private val _reedmePassResult = MutableLiveData<Event<Boolean>>()
  val reedmePassResult: LiveData<Event<Boolean>> = _reedmePassResult

  /**
   * Placed after every property initializer, and Kotlin runs these top-down, so all LiveData
   * fields exist before the first emission is handled.
   */
  init {
    getEventsList()
  }

  fun reedmePassEvent(eventId: Int, code: String) {
    // Runs on the IO dispatcher, so results must go through postValue. On success the download
    // call finishes before the result is posted.
    viewModelScope.launch(Dispatchers.IO) {
      val result = eventsRepository.sendSCRedeemInvites(eventId, code)
      if (result) eventsRepository.downloadEvents(1)
      _reedmePassResult.postValue(Event(result))
    }
  }

}
