/*
 * Holds the screen state for two paginated event lists, the general one and the "for you" one,
 * plus search text, date and tag filters and the available tags. Each extension on
 * MutableStateFlow<EventsState> changes the state through kotlinx update, which retries the copy
 * lambda until its compare-and-set succeeds, so concurrent callers don't lose each other's
 * changes. Every parameter defaults to null. In update, updateEvents and updateEventsForYou, null
 * mostly keeps the current value, while updateSearchText, updateEventsTags and updateFilter write
 * what they are given, null included.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * isFilterApplied checks only dates and tags, so search text alone, or an empty filterTags list,
 * counts as no filter. Both loading flags start true.
 */
data class EventsState(
    val eventsPaginationStatus: PaginationStatus? = null,
    val listOfAllEvents: List<BeyondElement> = emptyList(),
    val listOfEvents: List<BeyondElement> = emptyList(),
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val canLoadMore: Boolean = false,
    val eventsForYouPaginationStatus: PaginationStatus? = null,
    val listOfEventsForYou: List<BeyondElement> = emptyList(),
    val listOfAllEventsForYou: List<BeyondElement> = emptyList(),
    val isLoadingEventsForYou: Boolean = true,
    val isLoadingMoreEventsForYou: Boolean = false,
    val canLoadMoreEventsForYou: Boolean = false,
    val searchText: String? = null,
    val filterFromDate: Date? = null,
    val filterToDate: Date? = null,
    val filterTags: List<Tag>? = null,
    val tagsList: List<Tag>? = null
) {
    // True if a filter has been applied
    fun isFilterApplied(): Boolean = filterFromDate != null || filterToDate != null || !filterTags.isNullOrEmpty()
}


/**
 * Any null argument keeps the current field, so searchText can't be cleared here; updateSearchText
 * does that. Lists are replaced as given, never appended, and listOfAllEvents,
 * listOfAllEventsForYou, the filters and tagsList are left untouched.
 */
fun MutableStateFlow<EventsState>.update(
    isLoading: Boolean? = null,
    paginationStatus: PaginationStatus? = null,
    listOfEvents: List<BeyondElement>? = null,
    isLoadingMore: Boolean? = null,
    canLoadMore: Boolean? = null,
    eventsForYouPaginationStatus: PaginationStatus? = null,
    listOfEventsForYou: List<BeyondElement>? = null,
    isLoadingEventsForYou: Boolean? = null,
    isLoadingMoreEventsForYou: Boolean? = null,
    canLoadMoreEventsForYou: Boolean? = null,
    searchText: String? = null,
) {
    update { current ->
        current.copy(
            isLoading = isLoading ?: current.isLoading,
            isLoadingMore = isLoadingMore ?: current.isLoadingMore,
            eventsPaginationStatus = paginationStatus ?: current.eventsPaginationStatus,
            listOfEvents = listOfEvents ?: current.listOfEvents,
            canLoadMore = canLoadMore ?: current.canLoadMore,
            eventsForYouPaginationStatus = eventsForYouPaginationStatus ?: current.eventsForYouPaginationStatus,
            listOfEventsForYou = listOfEventsForYou ?: current.listOfEventsForYou,
            isLoadingEventsForYou = isLoadingEventsForYou ?: current.isLoadingEventsForYou,
            isLoadingMoreEventsForYou = isLoadingMoreEventsForYou ?: current.isLoadingMoreEventsForYou,
            canLoadMoreEventsForYou = canLoadMoreEventsForYou ?: current.canLoadMoreEventsForYou,
            searchText = searchText ?: current.searchText
        )
    }
}


/**
 * Writes the argument as is, so a call with no argument clears the search text.
 */
fun MutableStateFlow<EventsState>.updateSearchText(searchText: String? = null) {
    update { current ->
        current.copy(
            searchText = searchText
        )
    }
}


fun MutableStateFlow<EventsState>.updateEventsForYou(
    isLoading: Boolean? = null,
    eventsForYouPaginationStatus: PaginationStatus? = null,
    listOfEventsForYou: List<BeyondElement>? = null,
    listOfAllEventsForYou: List<BeyondElement>? = null,
    isLoadingEventsForYou: Boolean? = null

) {
    // Page 1 replaces the list. Any other page number, or a null status, appends: 10 current items
    // plus a page-2 batch of 10 gives 20. A null list keeps the current one.
    update { current ->
        // The first page replaces the list, later pages are appended
        val newlistOfEventsForYou = if (listOfEventsForYou != null && eventsForYouPaginationStatus != null && eventsForYouPaginationStatus.pageNumber == 1) {
            listOfEventsForYou
        } else {
            listOfEventsForYou?.let { current.listOfEventsForYou + listOfEventsForYou } ?: run {
                current.listOfEventsForYou
            }
        }

        val newlistOfAllEventsForYou =  listOfAllEventsForYou ?: current.listOfAllEventsForYou
        // The isLoading argument sets isLoadingEventsForYou, and the isLoadingEventsForYou
        // argument sets isLoadingMoreEventsForYou. canLoadMoreEventsForYou comes only from this
        // call's status: page 2 of 3 gives true and 3 of 3 gives false. With no status, null is
        // compared with null, which gives false.
        current.copy(
            eventsForYouPaginationStatus = eventsForYouPaginationStatus ?: current.eventsForYouPaginationStatus,
            listOfEventsForYou = newlistOfEventsForYou,
            isLoadingEventsForYou = isLoading ?: current.isLoadingEventsForYou,
            isLoadingMoreEventsForYou = isLoadingEventsForYou ?: current.isLoadingMoreEventsForYou,
            canLoadMoreEventsForYou  = eventsForYouPaginationStatus?.pageNumber != eventsForYouPaginationStatus?.totalPages,
            listOfAllEventsForYou = newlistOfAllEventsForYou

        )
    }
}




fun MutableStateFlow<EventsState>.updateEvents(
    paginationStatus: PaginationStatus? = null,
    listOfAllEvents: List<BeyondElement>? = null,
    listOfEvents: List<BeyondElement>? = null,
    isLoading: Boolean? = null,
    isLoadingMore: Boolean? = null
) {
    update { current ->
        // The first page replaces the list, later pages are appended
        val newListOfEvents = if (listOfEvents != null && paginationStatus != null && paginationStatus.pageNumber == 1) {
            listOfEvents
        } else {
            // Pages after the first, or a call without a status, are placed after the current
            // items. A null list leaves them unchanged.
            listOfEvents?.let { current.listOfEvents + listOfEvents } ?: run {
                current.listOfEvents
            }
        }

        // listOfAllEvents is replaced as a whole, never appended.
        val newListOfAllEvents = listOfAllEvents ?: current.listOfAllEvents


        // eventsPaginationStatus takes the argument even when it is null, which clears it.
        // canLoadMore follows the same rule as the for-you list: page 1 of 4 gives true, and no
        // status gives false.
        current.copy(
            eventsPaginationStatus = paginationStatus,
            listOfEvents = newListOfEvents,
            listOfAllEvents = newListOfAllEvents,
            isLoading = isLoading ?: current.isLoading,
            isLoadingMore = isLoadingMore ?: current.isLoadingMore,
            canLoadMore  = paginationStatus?.pageNumber != paginationStatus?.totalPages

        )
    }
}

/**
 * Overwrites tagsList, so a call with no argument clears it.
 */
fun MutableStateFlow<EventsState>.updateEventsTags(
    tagsList: List<Tag>? = null,
) {
    update { current ->
        current.copy(
            tagsList = tagsList
        )
    }
}



/**
 * All three filters are overwritten together, and omitted ones become null. Callers must pass
 * every filter they want kept.
 */
fun MutableStateFlow<EventsState>.updateFilter(
    filterFromDate: Date? = null,
    filterToDate: Date? = null,
    filterTags: List<Tag>? = null,
) {
    update { current ->
        current.copy(
            filterFromDate = filterFromDate,
            filterToDate = filterToDate,
            filterTags = filterTags
        )
    }
}
