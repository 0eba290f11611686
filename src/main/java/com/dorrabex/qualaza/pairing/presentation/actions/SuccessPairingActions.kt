/*
 * Navigation targets after a successful pairing, sealed so a when over them stays exhaustive.
 */
package com.dorrabex.qualaza.pairing.presentation.actions

interface SuccessPairingActions {
    sealed interface Navigation : SuccessPairingActions {
        data object GoToDashboard : Navigation
        data object GoToCustomerCare : Navigation
    }
}
