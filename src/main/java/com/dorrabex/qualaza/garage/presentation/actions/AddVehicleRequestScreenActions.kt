/*
 * Actions for the add-vehicle request screen, which has only two navigation targets: back and
 * customer care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

sealed interface AddVehicleRequestScreenActions {
    sealed interface Navigation : AddVehicleRequestScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
