/*
 * Loads one news item's dynamic content from the repository into a state flow, and sends bookmark
 * and like changes back through setUserPreferences. Each action runs in viewModelScope. A Success
 * result is merged into state, and an Error result calls genericErrorBottomSheet. A successful
 * like also emits Unit on a buffered channel that is exposed as a flow. getDynamicContentForNews
 * should run first: it sets newsId for onReadContent and loads the content whose id the other
 * actions send.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.news_section.dynamic_content_news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.beyond.beyond.domain.BeyondRepository
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.lamborghini_design_system.events.flashBar

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DynamicNewsViewModel(val beyondRepository: BeyondRepository) : ViewModel() {
    /**
     * Kept across repeated getDynamicContentForNews calls, so the load path requests setPageAsRead
     * at most once per view model.
     */
    private var isRead = false
    private val _state = MutableStateFlow(DynamicNewsState())
    val state = _state.asStateFlow()

    private val _feedbackApiChannel = Channel<Unit>(Channel.BUFFERED)
    val feedbackApiChannel = _feedbackApiChannel.receiveAsFlow()

    private var newsId: String = ""

    fun getDynamicContentForNews(newsId: String) {
        this.newsId = newsId
        _state.update(isLoading = true)
        viewModelScope.launch {
            when (val result = beyondRepository.getDynamicContentForNews(newsId)) {
                is Result.Error -> {
                    genericErrorBottomSheet()
                    _state.update(isLoading = false)
                }
                is Result.Success -> {
                    // Content is published while isLoading is still true. Loading and the liked
                    // flag are set in a second update, after the read request is launched.
                    _state.value = _state.value.copy(content = result.data)
                    if (!isRead) {
                        isRead = true
                        onReadContent()
                    }
                    _state.update(isLoading = false, contentLiked = result.data.isLiked)
                }
            }
        }
    }

    fun onBookmarkSelected(isBookmarked: Boolean) {
        viewModelScope.launch {
            // If no content has loaded yet, an empty id is sent.
            when (
                val result = beyondRepository.setUserPreferences(
                    ContentType.NEWS, _state.value.content?.id ?: "", isBookmarked, null
                )
            ) {
                is Result.Error -> genericErrorBottomSheet()
                is Result.Success -> {
                    // isFavourite changes only after the repository call succeeds, so a failed
                    // call leaves the bookmark as it was.
                    _state.update(content = state.value.content?.copy(isFavourite = isBookmarked))
                    viewModelScope.flashBar(
                        if (isBookmarked) {
                            TranslationProvider.translateString("beyond_added_to_bookmarks")
                        } else {
                            TranslationProvider.translateString("beyond_removed_from_bookmarks")
                        }
                    )
                }
            }
        }
    }

    fun onLikeContent(isLiked: Boolean) {
        viewModelScope.launch {
            when (val result = beyondRepository.setUserPreferences(
                ContentType.NEWS,
                _state.value.content?.id ?: "",
                null,
                isLiked
            )) {
                is Result.Error -> genericErrorBottomSheet()
                is Result.Success -> {
                    _state.update(contentLiked = isLiked)
                    // BUFFERED capacity lets this event queue while no collector is active.
                    _feedbackApiChannel.send(Unit)
                }
            }
        }
    }

    fun onReadContent() {
        viewModelScope.launch {
            beyondRepository.setPageAsRead(ContentType.NEWS, newsId)
        }
    }
}
