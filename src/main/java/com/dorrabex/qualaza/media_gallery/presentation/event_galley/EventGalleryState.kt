/*
 * Extension functions on the gallery's MutableStateFlow that change the UI state, each by copying
 * the current EventGalleryUiState inside the library's atomic update, so a concurrent change is
 * retried rather than overwritten. The refreshing and gallery-loading flags are set separately
 * from the content list, which is only appended to or emptied.
 */
package com.dorrabex.qualaza.media_gallery.presentation.event_galley

import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryContent
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Only non-null arguments replace the current values; loading state and contents are left untouched.
fun MutableStateFlow<EventGalleryUiState>.update(
    isRefreshing: Boolean? = null,
    eventId: String? = null,
    eventStartDate: Date? = null,
    eventEndDate: Date? = null,
    eventName: String? = null,
    startDateFilter: Date? = null,
    endDateFilter: Date? = null,
    typeFilter: List<MediaGalleryType>? = null,
    clusterFilter: List<MediaGalleryCluster>? = null,
    contentViewed: Set<String>? = null,
    ownershipId: String? = null
) {
    // A call with only a lambda resolves to the kotlinx update, not this overload. The lambda may
    // run more than once under contention, so it reads only from state. Null cannot clear a field:
    // eventName = null keeps the old name.
    update { state ->
        state.copy(
            isRefreshing = isRefreshing ?: state.isRefreshing,
            eventId = eventId ?: state.eventId,
            eventStartDate = eventStartDate ?: state.eventStartDate,
            eventEndDate = eventEndDate ?: state.eventEndDate,
            eventName = eventName ?: state.eventName,
            startDateFilter = startDateFilter ?: state.startDateFilter,
            endDateFilter = endDateFilter ?: state.endDateFilter,
            typeFilter = typeFilter ?: state.typeFilter,
            clusterFilter = clusterFilter ?: state.clusterFilter,
            contentViewed = contentViewed ?: state.contentViewed,
            ownershipId = ownershipId ?: state.ownershipId
        )
    }
}

fun MutableStateFlow<EventGalleryUiState>.startRefreshing() {
    this.update { it.copy(isRefreshing = true) }
}

fun MutableStateFlow<EventGalleryUiState>.stopRefreshing() {
    this.update { it.copy(isRefreshing = false) }
}

/**
 * Only isLoadingGallery changes; isRefreshing is tracked on its own.
 */
fun MutableStateFlow<EventGalleryUiState>.startLoadingGallery() {
    this.update { it.copy(isLoadingGallery = true) }
}

fun MutableStateFlow<EventGalleryUiState>.stopLoadingGallery() {
    this.update { it.copy(isLoadingGallery = false) }
}

/**
 * Appends after the existing items without removing duplicates. For example, 3 existing items plus
 * 2 new ones gives 5 in that order, and an empty list leaves the contents unchanged.
 */
fun MutableStateFlow<EventGalleryUiState>.addEventsGalleryContents(eventsGalleryContents: List<MediaGalleryContent>) {
    this.update {
        it.copy(eventsGalleryContents = it.eventsGalleryContents + eventsGalleryContents)
    }
}
fun MutableStateFlow<EventGalleryUiState>.removeAllEventsContents() {
    this.update { it.copy(eventsGalleryContents = emptyList())}
}

fun MutableStateFlow<EventGalleryUiState>.resetEventsGalleryContents() {
    this.update { it.copy(eventsGalleryContents = emptyList()) }
}
/**
 * Sets both filters to empty lists rather than null; the date filters and all other fields are
 * kept.
 */
fun MutableStateFlow<EventGalleryUiState>.resetTypeAndClusterFilters() {
    this.update { it.copy(typeFilter = emptyList(), clusterFilter = emptyList()) }
}
