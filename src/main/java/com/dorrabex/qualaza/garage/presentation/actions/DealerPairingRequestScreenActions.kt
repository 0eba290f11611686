/*
 * Defines the closed set of actions the dealer pairing request screen can emit: two navigation
 * targets and one interaction, deleting the request.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.compose.runtime.Immutable

@Immutable
sealed interface DealerPairingRequestScreenActions {
    sealed interface Navigation : DealerPairingRequestScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }

    sealed interface Interaction : DealerPairingRequestScreenActions {
        data object OnDeleteRequest : Interaction
    }
}
