/*
 * Sealed hierarchy of actions for the generic opportunity screen, split into on-screen
 * interactions and navigation requests, so a `when` over either branch can be checked as
 * exhaustive.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity

sealed interface GenericOpportunityActions {
    sealed interface OnInteraction : GenericOpportunityActions {
        data object OnGoBackClick : OnInteraction
        data object OnSalePersonClick : OnInteraction
        data object OnChooseCarClick : OnInteraction
        data object OnSelectPreferredDateClick : OnInteraction
        data object OnSelectDealer : OnInteraction
        data object OnSelectPreferredContactMethod : OnInteraction
        data object OnOpenServicesBottomSheet : OnInteraction
        /**
         * The only interaction that carries data: the text passed along with it.
         */
        data class OnAddedTexts(val text: String) : OnInteraction
        data object onRequestLiveStreamingClick : OnInteraction
        object OnSendRequest : OnInteraction
    }

    /**
     * Navigation actions form their own sealed branch, so they can be matched apart from
     * interactions.
     */
    sealed interface OnNavigation : GenericOpportunityActions {
        object GoBack : OnNavigation
        object OnContactAndHelp : OnNavigation
        object OnGoToSuccessfulRequest : OnNavigation
    }
}
