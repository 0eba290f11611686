package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * View model for the events screen.
 *
 * @property beyondRepository Events, events for you and tags data.
 */

class EventsViewModel(
    val beyondRepository: BeyondRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(EventsState())
    val state: StateFlow<EventsState> = _state.asStateFlow()

    private val searchQuery = MutableStateFlow<String?>(null)

    private var refreshJob: Job? = null

    init {
        refresh(firstTime = true)
    }

    private fun observeSearchChanges() {
        viewModelScope.launch {
            searchQuery
                .debounce(300) // attendi utente fermo da 300ms
                .distinctUntilChanged() // evita ricerche duplicate
                .collectLatest { query ->
                        refresh(startPage = 1)
                }
        }
    }


    /**
     * Refresh the events screen by fetching all the screen content pages.
     */
    fun refresh(startPage: Int? = null, firstTime: Boolean = false) {
        // Lists are cleared and both refreshing flags set before the coroutine starts, so the
        // screen shows an empty, refreshing state at once.
        _state.update(
            isLoading = true,
            listOfEvents = emptyList(),
            listOfEventsForYou = emptyList(),
            isLoadingEventsForYou = true
        )
        // Runs in sequence in one coroutine, so the for-you request starts only after events
        // finish and tags load last; each request reads the filters from the state at that moment.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            getEvents(startPage, firstTime)
            getEventsForYou(startPage, firstTime)
            getEventsTags()
        }
    }

    /**
     * Load more events for the events screen ( pagination ).
     */
    fun loadEventsNextPage() {
        // Checked before isLoadingMore is set, so no flag is raised when there is nothing more to
        // load.
        if (state.value.canLoadMore && !state.value.isLoadingMore) {
            _state.update(isLoadingMore = true)
            viewModelScope.launch {
                // Added another security check in case another call
                // has already loaded the last page in the meantime.
                if (_state.value.canLoadMore) {
                    // Requests the page after the last one loaded; if no pagination status exists
                    // yet, the page number is null.
                    getEvents(pageNumber = _state.value.eventsPaginationStatus?.pageNumber?.plus(1))
                }
            }
        }
    }

    /**
     * Load more events for the for you screen ( pagination ).
     */
    fun loadNextPageForYou() {
        if (state.value.canLoadMoreEventsForYou && !state.value.isLoadingMoreEventsForYou) {
            _state.update(isLoadingMoreEventsForYou = true)
            viewModelScope.launch {
                getEventsForYou(_state.value.eventsForYouPaginationStatus?.pageNumber?.plus(1))
            }
        }
    }


    /**
     * Retrieve the events list for the events page.
     * @param pageNumber Page of events to retrieve.
     */
    suspend fun getEvents(pageNumber: Int? = null, firstTime: Boolean = false) {
        // Pages hold 10 events. Dates go out as ISO dates without time, and tags with a null key
        // are dropped.
        when (val eventsResult = beyondRepository.getEvents(
            pageNumber = pageNumber,
            pageSize = 10,
            fromDate = state.value.filterFromDate?.let { DateUtils.formatToIsoOnlyDate(it) },
            toDate = state.value.filterToDate?.let { DateUtils.formatToIsoOnlyDate(it) },
            searchString = state.value.searchText,
            tags = state.value.filterTags?.mapNotNull { it.key }
        )) {
            is Result.Error -> {
                // Only the flag is cleared on error; the lists stay as refresh left them, empty.
                _state.update(isLoading = false, isLoadingMore = false)
            }

            is Result.Success -> {
                // On the first load the same list is passed in both list slots; otherwise the
                // second slot gets null.
                _state.updateEvents(
                    eventsResult.data.paginationStatus,
                    if(firstTime)  eventsResult.data.beyondElementList else null,
                    eventsResult.data.beyondElementList,
                    false,
                    false
                )
            }
        }
    }


    /**
     * Retrieve the events list for the for you page.
     * @param pageNumber Page of events to retrieve.
     */
    suspend fun getEventsForYou(pageNumber: Int? = null, firstTime: Boolean = false) {

        when (val eventsResult = beyondRepository.getEventsForYou(
            pageNumber = pageNumber,
            pageSize = 10,
            fromDate = state.value.filterFromDate?.let { DateUtils.formatToIsoOnlyDate(it) },
            toDate = state.value.filterToDate?.let { DateUtils.formatToIsoOnlyDate(it) },
            searchString = state.value.searchText,
            tags = state.value.filterTags?.mapNotNull { it.key }
        )) {
            is Result.Error -> {
                _state.update(isLoadingEventsForYou = false, isLoadingMoreEventsForYou = false)
            }

            is Result.Success -> {
                _state.updateEventsForYou(
                    false,
                    eventsResult.data.paginationStatus,
                    eventsResult.data.beyondElementList,
                    if(firstTime) eventsResult.data.beyondElementList else null,
                    false
                )
            }
        }
    }

    /**
     * Retrieve the events tags list.
     */
    suspend fun getEventsTags() {
        when (val eventsTagsResult = beyondRepository.getAllTags(pageType = ContentType.EVENT)) {
            is Result.Error -> {
                // A failed tag request yields an empty list, so earlier tags are not kept.
                _state.updateEventsTags(emptyList())
            }

            is Result.Success -> {
                _state.updateEventsTags(eventsTagsResult.data.tags)
            }

        }
    }

    /**
     * The text must be stored before refresh, because the requests read searchText from the state.
     */
    fun updateSearchText(searchText: String?) {
        _state.updateSearchText(searchText)
        refresh(startPage = 1)
    }





    fun updateAndSearchFilter(fromDate: Date?, toDate: Date?, tagsList: List<Tag>?) {
        // Filters are stored first for the same reason; the reload starts from page 1.
        _state.updateFilter(fromDate, toDate, tagsList)

        refresh(startPage = 1)
    }
}
