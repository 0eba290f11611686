/*
 * Sealed hierarchy of screen actions, grouped so handlers can match navigation and interaction
 * cases exhaustively.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions

sealed interface PilopaTutorialStoriesActions {
    sealed interface Navigation : PilopaTutorialStoriesActions {
        data object OnBack : Navigation
    }

    /**
     * Story call-to-action and button fields accept only this branch, never Navigation.
     */
    sealed interface Interaction : PilopaTutorialStoriesActions {
        data object OnStartRemoteParking : Interaction
        data object OnSeeOtherTutorials : Interaction
    }
}
