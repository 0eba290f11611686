/*
 * Defines a closed set of screen events in two branches: Navigation and Actions. Because the root
 * and both branches are sealed, a `when` over BeyondScreenActions, or over either branch, can be
 * exhaustive without an else.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem

sealed interface BeyondScreenActions {
    /**
     * Data objects carry no payload and are singletons, so they compare equal to themselves; the
     * data classes carry an id or url and compare by that value.
     */
    sealed interface Navigation : BeyondScreenActions {
        data object OnDiscoverMore : Navigation
        data object GoToAboutYou : Navigation
        data object GoToOurValues : Navigation
        data object GoToEventPass : Navigation
        data object GoToSearchScreen : Navigation
        data object GoBack : Navigation
        data class GoToNewsDetails(val newsId: String) : Navigation
        data class GoToEventsDetails(val eventId: String) : Navigation
        data object OnEventInvitationClick : Navigation
        data object OnMyExperienceClick : Navigation
        data object OnMarketingPurposesClick : Navigation
        data class GoToWebView(val url: String) : Navigation
        data object GoToModelDetail : Navigation
        data object GoToContactAndHelp : Navigation
        data object GoToSavedContent : Navigation
        data object GoToCmsContent : Navigation
        data object OnYourNextContactNow : Navigation
    }

    sealed interface Actions : BeyondScreenActions {
        data object OnOpenMenu : Actions
        data class OnModelDetail(val model: CarCatalogueItem) : Actions
        data class OnConfigureCarLine(val carLineCode: String) : Actions
        /**
         * Shares its simple name with Navigation.GoToWebView, so references must be qualified by
         * branch. This one adds visibility and title, which default to false and an empty string
         * when only a url is given.
         */
        data class GoToWebView(
            val url: String,
            val visibility: Boolean = false,
            val title: String = ""
        ) : Actions
    }
}
