/*
 * Defines every event the For You screen can send to its handler, split into in-screen
 * interactions and navigation requests. Both nested interfaces are sealed, so a `when` over either
 * group can be exhaustive. Some navigation actions carry what the destination needs: a catalogue
 * item, a URL or a content id.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueItem

sealed interface ForYouActions{
    sealed interface OnInteractions : ForYouActions{
        /**
         * No bounds check happens here, so the page index is passed through as given.
         */
        data class OnUpdateSelectedPage(val page: Int) : OnInteractions
        data object OnManagePreferencesClick : OnInteractions
    }

    sealed interface OnNavigation : ForYouActions{
        data object OnMarketingPurposesClick : OnNavigation
        data class goToCarCatalouge(val item: CarCatalogueItem) : OnNavigation
        data object OnMyExperienceClick : OnNavigation
        data object OnEventInvitationClick : OnNavigation
        data object GoToAboutYout : OnNavigation
        data object GoToOurValues : OnNavigation
        data class GoToWebView(val url: String) : OnNavigation
        /**
         * These three actions share a String id, so only the action type tells which detail screen
         * the id is for.
         */
        data class GoToNewsDetail(val contentId: String) : OnNavigation
        data class GoToEventDetail(val contentId: String) : OnNavigation
        data class GoToAdHocContent(val contentId: String) : OnNavigation
    }
}
