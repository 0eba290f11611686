/*
 * Defines every user action the event-booking screen can raise, split into sealed interaction and
 * navigation groups so a `when` over either group can be exhaustive.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.book_event

sealed interface BookEventActions {

    sealed interface OnInteraction: BookEventActions {
        /**
         * Carries the entered text; it is the only action here with a payload.
         */
        data class OnAddedTexts(val text: String): OnInteraction
        object OnSendRequest : OnInteraction
        data object OnSelectDealer: OnInteraction
        data object OnSelectPreferredContactMethod: OnInteraction
    }

    sealed interface OnNavigation: BookEventActions{
        object GoBack : OnNavigation
        object OnContactAndHelp: OnNavigation
        object OnGoToSuccessfulBook: OnNavigation

    }
}
