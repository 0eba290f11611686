/*
 * Closed set of actions the experience screen can emit, grouped so a when over Navigation can be
 * exhaustive.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.experience

sealed interface ExperienceScreenAction {
    sealed interface Interaction : ExperienceScreenAction
    /**
     * Each object carries no data, so each action is a singleton matched by type.
     */
    sealed interface Navigation : ExperienceScreenAction {
        data object OnBack : Navigation
        data object GoToExperienceScreen : Navigation
        data object OnMemoriesClick : Navigation
        data object OnTelemetriesClick : Navigation
        data object OnBoardDiariesClick : Navigation
        data object OnDashcamClick : Navigation
        data object OnGetOnTrackClick : Navigation
        data object OnMediaGalleryClick : Navigation
    }
}
