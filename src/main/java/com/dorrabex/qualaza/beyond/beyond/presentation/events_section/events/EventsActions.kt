/*
 * User intents from the events screen, in two groups: screen actions and navigation. Because
 * EventsActions is sealed, a when can branch exhaustively on Actions and Navigation.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

sealed interface EventsActions {
    interface Actions : EventsActions {
        data object OnFilterOpen : Actions

        data class OnTextChange(
            val text: String?,
        ) : Actions

        data object OnTextSearchClick : Actions

        data object OnLoadMore : Actions

        data object OnLoadMoreForYou : Actions
    }

    interface Navigation : EventsActions {
        data object GoBack : Navigation

        data class GoToEventsDetails(
            val eventId: String,
        ) : Navigation

        data object GoToSearchScreen : Navigation
    }
}
