/*
 * Keeps a search screen's query and that caller's history of past searches, and reports each
 * committed search. setData seeds the query and caller and then starts watching the caller's
 * history key; each set the store delivers lands in state as a list. saveLastSearchInDatastore
 * moves the query to the front of that history and sends an event with the query and caller. All
 * state changes go through the update extension at the end.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class BeyondSearchScreenViewModel(private val preferencesManager: PreferencesManager) : ViewModel() {

    private var _state = MutableStateFlow(BeyondSearchScreenState())
    val state: StateFlow<BeyondSearchScreenState> = _state.asStateFlow()

    /**
     * Rendezvous channel: each event reaches one collector, and send stays suspended in
     * viewModelScope until one receives it.
     */
    private val _eventChannel = Channel<BeyondSearchEvents>()
    val events: Flow<BeyondSearchEvents> = _eventChannel.receiveAsFlow()

    /**
     * The caller must be in state before the read below, because the history key comes from it; a
     * null caller in data keeps the previous one.
     */
    fun setData(data: BeyondSearchScreenData) {
        _state.update(
            searchQuery = data.searchQuery,
            caller = data.caller
        )
        readLastestSearchFromDatastore()
    }

    fun updateSearchQuery(text: String) {
        _state.update(
            searchQuery = text,
        )
    }

    /**
     * The history write and the event run in separate coroutines, so nothing orders them: a
     * collector may see the event before the history is stored.
     */
    fun saveLastSearchInDatastore() {
        updatePreferenceManager()
        viewModelScope.launch {
            _eventChannel.send(
                BeyondSearchEvents.onTextSearchChanged(
                    text = _state.value.searchQuery,
                    caller = _state.value.caller
                )
            )
        }
    }

    // The store runs the observer in its own scope, so only its handle can stop it.
    private var latestSearchesObserver: Cancellable? = null

    private fun readLastestSearchFromDatastore() {
        // Dropping the previous observer stops a history key set by an earlier setData from still
        // overwriting latestSearches.
        latestSearchesObserver?.cancel()
        latestSearchesObserver =
            preferencesManager.observeStringSet(getKeyForLatestSearches(), emptySet()) { latestSearches ->
                _state.update(
                    latestSearches = latestSearches.toList()
                )
            }
    }

    private fun updatePreferenceManager() {
        val currentSearch = _state.value.searchQuery
        // Blank queries are not stored, though the caller still sends the event.
        if (currentSearch.isBlank()) return

        viewModelScope.launch {
            // Example: stored {a, b, c} and query b give [b, a, c]; a new query d ahead of ten
            // entries drops the last one.
            val oldSearches =
                preferencesManager.getStringSetOnce(getKeyForLatestSearches(), emptySet())
            // Current query goes first, duplicates removed, at most 10 entries kept
            val updatedSearches = (listOf(currentSearch) + oldSearches.filter { it != currentSearch })
                .take(10)
                .toSet()

            // The store compares sets, which ignore order: a search already in the list would
            // leave an equal set and not be written, so it never moved first. As addToStringSet
            // does, the key is deleted first, and the reordered set is then written.
            if (updatedSearches == oldSearches && updatedSearches.toList() != oldSearches.toList()) {
                preferencesManager.remove(getKeyForLatestSearches())
            }
            preferencesManager.putStringSet(
                key = getKeyForLatestSearches(),
                value = updatedSearches
            )
        }
    }

    /**
     * The key is read from the current state on each call, so it follows the caller most recently
     * set.
     */
    private fun getKeyForLatestSearches(): String = when (_state.value.caller) {
        BeyondSearchCaller.EVENTS -> "events_latest_searches"
        BeyondSearchCaller.NEWS -> "news_latest_searches"
        BeyondSearchCaller.ALL_MODELS -> "all_models_latest_searches"
        null -> ""
    }

}

/**
 * A null argument keeps the current value, so this cannot set caller back to null.
 */
fun MutableStateFlow<BeyondSearchScreenState>.update(
    searchQuery: String? = null,
    latestSearches: List<String>? = null,
    caller: BeyondSearchCaller? = null,
) {
    // The library update retries the copy until its compare-and-set succeeds, so the observer's
    // writes and query edits do not overwrite each other's fields.
    this.update { currentState ->
        currentState.copy(
            searchQuery = searchQuery ?: currentState.searchQuery,
            latestSearches = latestSearches ?: currentState.latestSearches,
            caller = caller ?: currentState.caller,
        )
    }
}
