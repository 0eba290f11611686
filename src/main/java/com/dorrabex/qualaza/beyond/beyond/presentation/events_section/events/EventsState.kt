package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondElement
import com.dorrabex.qualaza.beyond.beyond.domain.models.PaginationStatus
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tag
import java.util.Date

/**
 * Holds two feeds, all events and events for you, each with its own pagination status and loading
 * flags, and both start as loading. isFilterApplied ignores searchText, and an empty filterTags
 * list counts as no tag filter.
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
