/*
 * Holds the actions of the manuals search screen, split into sealed Interaction and Navigation
 * groups so a when expression can match either group exhaustively.
 */
package com.dorrabex.qualaza.manuals.presentation.manuals_search

sealed interface ManualsSearchActions {
    sealed interface Interaction: ManualsSearchActions {
        data class OnUpdateSearchQuery(val query: String) : Interaction
        data class OnSelectManual(val manualId: String) : Interaction
        data object OnSearchingTerm : Interaction
    }

    sealed interface Navigation: ManualsSearchActions {
        data class GoToManualDetail(val manualId: String): Navigation
        data object OnBack: Navigation
        data object GoToContactSupport : Navigation
    }
}
