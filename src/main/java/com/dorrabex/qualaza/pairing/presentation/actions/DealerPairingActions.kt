package com.dorrabex.qualaza.pairing.presentation.actions

/**
 * Manage user actions on UI screen. Grouped in "Interactions" that generates UI state changes and
 * "Navigation" that needs side effects in view.
 */
sealed interface DealerPairingActions {
    /**
     * Sealed, so a when over Interaction is exhaustive, and adding a case forces every handler to
     * cover it.
     */
    sealed interface Interaction : DealerPairingActions {
        data class OnMessageValueChange(val message: String) : Interaction
        data object OnSendRequestClick : Interaction
        data object OnDealerClick : Interaction
    }

    sealed interface Navigation : DealerPairingActions {
        data object GoToSuccessDealerPairing : Navigation
        data object GoToCustomerCare : Navigation
        data object GoBack : Navigation
    }
}
