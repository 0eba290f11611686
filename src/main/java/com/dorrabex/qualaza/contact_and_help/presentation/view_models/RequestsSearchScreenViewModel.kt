/*
 * Holds the requests search screen's query and its recent searches, and stores that history
 * through PreferencesManager under one key. On creation it starts observing the stored set and
 * merges each emission into state. updatePreferenceManager writes the current query to the front
 * of the stored history. It then sends a one-off event through a rendezvous channel.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.contact_and_help.presentation.events.RequestsSearchEvents
import com.dorrabex.qualaza.contact_and_help.presentation.states.RequestsSearchScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.states.update
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RequestsSearchScreenViewModel(private val preferencesManager: PreferencesManager) :
    ViewModel() {

    val state = MutableStateFlow(RequestsSearchScreenState())

    /**
     * With a rendezvous channel, send suspends until a collector of events receives it. The
     * success event therefore waits in its coroutine rather than being buffered.
     */
    private val _eventsChannel = Channel<RequestsSearchEvents>(Channel.RENDEZVOUS)
    val events: Flow<RequestsSearchEvents> = _eventsChannel.receiveAsFlow()


    init {
        readLastestSearchFromDatastore()
    }

    fun updateSearchQuery(text: String) {
        state.update(searchQuery = text)
    }

    fun getCurrentSearchQueryFromSearchScreen(): String = state.value.searchQuery

    /**
     * Store the current search query in datastore, keeping at most 10 entries
     */
    fun updatePreferenceManager() {

        val currentValue = state.value.searchQuery
        // A blank query is not stored and sends no event.
        if (currentValue.isBlank()) return

        viewModelScope.launch {
            val currentSearches = preferencesManager.getStringSetOnce(
                LATEST_SEARCHES_KEY,
                emptySet()
            )

            // The query is placed first, any older copy of it is dropped, and at most 10 entries
            // are kept. For example, query "b" with stored {"a", "b"} becomes ["b", "a"] before
            // toSet.
            val updatedSearches = listOf(currentValue)
                .plus(currentSearches.filter { it != currentValue })
                .take(10)
                .toSet()

            preferencesManager.putStringSet(LATEST_SEARCHES_KEY, updatedSearches)

            _eventsChannel.send(RequestsSearchEvents.OnSuccessfulSearchHistoryUpdate)
        }
    }

    /**
     * Read the latest searches from datastore
     */
    private fun readLastestSearchFromDatastore() {
        viewModelScope.launch {
            // Each emission is added to the entries already in state, and toSet collapses
            // duplicates. The list therefore only grows while this view model lives, with older
            // entries ahead of newly saved ones.
            preferencesManager.observeStringSet(LATEST_SEARCHES_KEY, emptySet()) { savedSearches ->
                val newLastSearches = (state.value.latestSearches + savedSearches)
                    .toSet()
                    .toList()
                state.update(
                    latestSearches = newLastSearches
                )
            }
        }
    }


    companion object {
        const val LATEST_SEARCHES_KEY = "requests_latest_searches"
    }
}
