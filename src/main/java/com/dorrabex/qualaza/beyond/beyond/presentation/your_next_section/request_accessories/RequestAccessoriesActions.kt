/*
 * Closed set of user actions for the accessories request flow, split into navigation and
 * interaction groups so a handler can match each sealed group exhaustively with a when expression.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.request_accessories

sealed interface RequestAccessoriesActions {
    sealed interface OnNavigation: RequestAccessoriesActions{
        object GoBack: OnNavigation
        object OnContactAndHelp: OnNavigation
        object OnGoToSuccessfulRequest: OnNavigation
    }

    sealed interface OnInteraction: RequestAccessoriesActions {
        data object OnSelectDealer : OnInteraction
        data object OnSalePersonClick : OnInteraction
        data object OnSelectPreferredContactMethod : OnInteraction
        data object OnChooseCarClick : OnInteraction
        data object OnAccessoriesSelected : OnInteraction
        /**
         * Only action carrying data: the text the user entered.
         */
        data class OnAddedTexts(val text: String) : OnInteraction
        object OnSendRequest: OnInteraction
    }
}
