/*
 * Splits summary screen actions into user interactions and navigation targets; because both are
 * sealed, a `when` over them can be checked exhaustively.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.actions

sealed interface ValueYourLamboSummaryScreenActions {
    sealed interface Navigation : ValueYourLamboSummaryScreenActions {
        data object GoBack : Navigation
        data object GoToSuccessPage : Navigation
        data object GoToCustomerCare : Navigation
    }

    /**
     * User input events from the summary screen, kept apart from navigation.
     */
    sealed interface Interaction : ValueYourLamboSummaryScreenActions {
        data object OnBackClick : Interaction
        data object OnDealerClick : Interaction
        data object OnSendToDealer : Interaction
    }
}
