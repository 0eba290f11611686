/*
 * Loads an event's dynamic content through the repository and exposes it, along with the user's
 * selections, as one observable state. getDynamicContentForEvents records the event id, fetches
 * the content, and on the first success marks the event as read both locally and remotely. The
 * bookmark and like actions send the user's choice to the repository. Only after a successful call
 * do they change the state, then confirm with a flash bar or a feedback event. The tile, crew and
 * pass selections only write into the state.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.dynamic_content_events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassDetail
import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.models.CrewSection
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import com.dorrabex.lamborghini_design_system.events.flashBar

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DynamicContentEventsViewModel(
    val beyondRepository: BeyondRepository,
    val preferencesManager: PreferencesManager
) : ViewModel() {

    private val _state: MutableStateFlow<DynamicContentEventsState> =
        MutableStateFlow(DynamicContentEventsState())
    /**
     * Read-only view for the UI, so the state can only change through this ViewModel.
     */
    val state: StateFlow<DynamicContentEventsState> = _state.asStateFlow()

    /**
     * Carries one-time signals that a like was saved, and receiveAsFlow hands each signal to a
     * single collector. With a buffered channel, send suspends only once the buffer is full, so a
     * signal sent while nobody collects waits in the buffer instead of being lost.
     */
    private val _feedbackApiChannel = Channel<Unit>(Channel.BUFFERED)
    val feedbackApiChannel: Flow<Unit> = _feedbackApiChannel.receiveAsFlow()

    /**
     * Holds the id of the most recently requested event, which onReadContent reads instead of
     * taking a parameter.
     */
    private var eventId: String = ""

    /**
     * Ensures the read marking runs at most once per ViewModel instance, even if several loads
     * succeed.
     */
    private var isRead = false

    fun getDynamicContentForEvents(eventId: String) {
        // Stored before the request starts, so onReadContent sees this id even though it runs
        // later.
        this.eventId = eventId
        _state.update(isLoading = true)
        viewModelScope.launch {
            when (val content = beyondRepository.getDynamicContentForEvent(eventId)) {
                is Result.Error -> {
                    genericErrorBottomSheet()
                    _state.update(isLoading = false)
                }

                is Result.Success -> {
                    _state.update(
                        eventId = eventId,
                        content = content.data,
                    )
                    // Only the first successful load marks content as read, so a later load of a
                    // different event in this ViewModel is not marked.
                    if (!isRead) {
                        isRead = true
                        onReadContent()
                    }
                    // The read marking runs in its own coroutine and does not delay this step.
                    _state.update(isLoading = false, contentLiked = content.data.isLiked)
                }
            }
        }
    }

    fun onBookmarkSelected(isBookmarked: Boolean) {
        viewModelScope.launch {
            // The like flag is passed as null so that this call concerns only the bookmark.
            when (beyondRepository.setUserPreferences(
                pageType = ContentType.EVENT,
                id = _state.value.content?.id ?: "",
                isBookmarked = isBookmarked,
                isLiked = null
            )) {
                is Result.Error -> {
                    genericErrorBottomSheet()
                }

                is Result.Success -> {
                    // The local copy is updated only after the server accepts the change, so a
                    // failure leaves the old value shown.
                    _state.update(
                        content = state.value.content?.copy(
                            isFavourite = isBookmarked
                        )
                    )
                    viewModelScope.flashBar(
                        title = if (isBookmarked) {
                            TranslationProvider.translateString("beyond_added_to_bookmarks")
                        } else {
                            TranslationProvider.translateString("beyond_removed_from_bookmarks")
                        },
                    )
                }
            }
        }
    }

    fun onLikeContent(isLiked: Boolean) {
        viewModelScope.launch {
            // The bookmark flag is passed as null so that this call concerns only the like.
            when (beyondRepository.setUserPreferences(
                pageType = ContentType.EVENT,
                id = _state.value.content?.id ?: "",
                isBookmarked = null,
                isLiked = isLiked
            )) {
                is Result.Error -> {
                    genericErrorBottomSheet()
                }

                is Result.Success -> {
                    _state.update(contentLiked = isLiked)
                    // Tells collectors that feedback was accepted.
                    _feedbackApiChannel.send(Unit)
                }
            }
        }
    }

    fun onReadContent() {
        viewModelScope.launch {
            // The local read set is updated before the remote call, inside the same coroutine.
            preferencesManager.addToStringSet(
                "read_events",
                eventId,
                false
            )
            beyondRepository.setPageAsRead(
                ContentType.EVENT,
                eventId
            )
        }
    }

    fun updateSelectedTile(selectedTile: TileSection.Tile) {
        _state.update(selectedTile = selectedTile)
    }

    fun updateSelectedCrew(selectedCrewSection: CrewSection) {
        _state.update(selectedCrewSection = selectedCrewSection)
    }

    fun onUpdateSelectedPass(selectedPass: PassDetail, position: Int) {
        // Sharing is enabled only when the pass at position 0 is selected.
        _state.update(
            isShareEnabled = position == 0,
            selectedPass = selectedPass
        )
    }
}
