/*
 * The success screen's actions are all navigation: back to the garage or on to customer care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface RemoveVehicleSuccessScreenActions {

    sealed interface Navigation : RemoveVehicleSuccessScreenActions {
        data object GoBackToGarage : Navigation
        data object GoToCustomerCare : Navigation
    }
}
