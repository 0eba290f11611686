/*
 * Enumerates the vehicle removal confirmation actions: navigation includes a success destination,
 * while interactions cover choosing a date or dealer, going back and sending the request.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.compose.runtime.Immutable

@Immutable
sealed interface RemoveVehicleConfirmationActions {
    sealed interface Navigation: RemoveVehicleConfirmationActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToSentSuccessful: Navigation
    }

    sealed interface Interaction: RemoveVehicleConfirmationActions {
        data object OnDateClick: Interaction
        data object OnDealerClick : Interaction
        /**
         * This back click is an interaction, kept apart from the GoBack navigation action.
         */
        data object OnBackClick: Interaction
        data object OnSendRequestClick : Interaction
    }
}
