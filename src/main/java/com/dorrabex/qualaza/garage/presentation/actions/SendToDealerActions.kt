/*
 * Declares the send-to-dealer screen's actions. Actions carry user input, with OnTextAdded holding
 * the typed text, while Navigation covers going back, success after sending and customer care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface SendToDealerActions  {
    sealed interface Actions : SendToDealerActions {
        data object OnRequestSent : Actions
        data class OnTextAdded(val text: String) : Actions
        data object OnSalePersonClick : Actions
        data object OnDealerClick : Actions
        data object OnContactMethodClick : Actions
    }
    sealed interface Navigation : SendToDealerActions {
        data object OnBack : Navigation
        data object OnSuccessfulSentToDealer : Navigation
        data object OnCustomerCare : Navigation
    }
}
