/*
 * Actions for the add-vehicle success screen: return to the garage or open customer care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface AddVehicleSuccessScreenActions {
    sealed interface Navigation : AddVehicleSuccessScreenActions {
        data object GoBackToGarage : Navigation
        data object GoToCustomerCare : Navigation
    }
}
