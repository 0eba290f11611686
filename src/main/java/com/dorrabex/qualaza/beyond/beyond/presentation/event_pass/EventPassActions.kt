/*
 * Sealed actions for the event-pass screen, split into navigation and interaction branches so a
 * when over either branch is checked for exhaustiveness. Interaction actions carry search text or
 * a PassScreenData, and navigation actions carry at most an event id.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import com.dorrabex.qualaza.beyond.beyond.domain.models.PassScreenData

sealed interface EventPassActions {
    sealed interface OnNavigation : EventPassActions {
        data object OnGoBack : OnNavigation
        data object GoToPassDetail : OnNavigation
        data class OnGoToAgenda(val eventId: String) : OnNavigation
    }

    sealed interface OnInteraction : EventPassActions {
        data class OnSearchTextChanged(val text: String) : OnInteraction
        data object OnFilterClicked : OnInteraction
        data class OnGoToAgendaClicked(val pass: PassScreenData) : OnInteraction
        data class GoToPassDetailClicked(val passSelected: PassScreenData) : OnInteraction
    }
}
