/*
 * Holds the UI state for one event's media gallery in a StateFlow, loads pages of gallery contents
 * from the repository for the current event and date filters, and mirrors the set of viewed
 * content ids kept in preferences. Loading runs in viewModelScope and reads the event id and date
 * filters from state when the coroutine starts, so setEventGalleryData should run before loads for
 * the right event. A date-filter change sets the filters, resets repository pagination, clears
 * loaded contents and then requests again.
 */
package com.dorrabex.qualaza.media_gallery.presentation.event_galley

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.domain.models.EventGalleryData
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.repository.MediaGalleryRepository
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EventGalleryViewModel(
    private val mediaGalleryRepository: MediaGalleryRepository,
    private val preferencesManager: PreferencesManager,
) : ViewModel() {

    private val _state = MutableStateFlow(EventGalleryUiState())
    val state: StateFlow<EventGalleryUiState> = _state.asStateFlow()

    init {
        observeContentViewed()
    }

    /**
     * Each call launches another collecting coroutine, so calling it again after init adds a
     * second observer of the same key.
     */
    fun observeContentViewed(): Job = viewModelScope.launch {
        preferencesManager.observeStringSet(
            "viewed_media_gallery_contents",
            emptySet(),
        ) { viewedAlerts ->
            _state.update(
                contentViewed = viewedAlerts,
            )
        }
    }

    fun markAllContentsAsViewed() {
        viewModelScope.launch {
            // Adds the ids of the contents passing the current filters to the stored set, so
            // contents not loaded or filtered out are not added.
            val notViewedContents = _state.value.filteredEventsGalleryContents.map { it.id }.toSet()
            // The union is written under the key that observeContentViewed observes, so
            // contentViewed in state changes only when that observer receives the new set.
            preferencesManager.putStringSet(
                "viewed_media_gallery_contents",
                _state.value.contentViewed + notViewedContents,
            )
        }
    }

    fun clearDateFilter() {
        // The filters must be in state before loadMoreEventsGalleryContents runs, because the
        // launched coroutine reads startDateFilter and endDateFilter from state.
        _state.value = _state.value.copy(
            startDateFilter = null,
            endDateFilter = null,
        )
        mediaGalleryRepository.resetEventsGalleryPagination()
        _state.removeAllEventsContents()
        loadMoreEventsGalleryContents()
    }

    fun setEventGalleryData(eventGalleryData: EventGalleryData) {
        _state.update(
            eventId = eventGalleryData.eventId,
            eventStartDate = eventGalleryData.eventStartDateIso?.let {
                DateUtils.parseFromIsoToDate(it)
            },
            eventEndDate = eventGalleryData.eventEndDateIso?.let {
                DateUtils.parseFromIsoToDate(it)
            },
            eventName = eventGalleryData.eventName,
            ownershipId = eventGalleryData.ownershipId,
        )
        // Resetting before loading means the first request for the new event is made after its
        // pagination and contents are cleared.
        resetEventsGalleryContents()
        loadMoreEventsGalleryContents()
    }

    fun loadMoreEventsGalleryContents(
        isRefreshing: Boolean = false,
    ) {
        viewModelScope.launch {
            // A null eventId is sent to the repository as an empty string rather than skipping the
            // request.
            val eventId = _state.value.eventId
            // isRefreshing only adds the refreshing markers; the loading markers wrap every
            // request.
            if (isRefreshing) {
                _state.startRefreshing()
            }
            _state.startLoadingGallery()
            val otaEvents = mediaGalleryRepository.loadMoreEventGalleryContents(
                identifier = eventId ?: "",
                startDate = _state.value.startDateFilter,
                endDate = _state.value.endDateFilter,
            )
            _state.addEventsGalleryContents(otaEvents)
            if (isRefreshing) {
                _state.stopRefreshing()
            }
            _state.stopLoadingGallery()
        }
    }

    /**
     * Null dates are passed to the repository as they are, the same as clearDateFilter does for
     * both.
     */
    fun setPeriodFilter(startDate: Date?, endDate: Date?) {
        _state.value = _state.value.copy(
            startDateFilter = startDate,
            endDateFilter = endDate,
        )
        mediaGalleryRepository.resetEventsGalleryPagination()
        _state.removeAllEventsContents()
        loadMoreEventsGalleryContents()
    }

    fun resetEventsGalleryContents() {
        _state.resetEventsGalleryContents()
        mediaGalleryRepository.resetEventsGalleryPagination()
    }

    fun setTypeAndClusterFilters(
        types: List<MediaGalleryType>,
        clusters: List<MediaGalleryCluster>,
    ) {
        // No reload happens here; only the type and cluster lists in state change.
        _state.update(
            typeFilter = types,
            clusterFilter = clusters,
        )
    }

    fun resetTypeAndClusterFilters() {
        _state.resetTypeAndClusterFilters()
    }
}
