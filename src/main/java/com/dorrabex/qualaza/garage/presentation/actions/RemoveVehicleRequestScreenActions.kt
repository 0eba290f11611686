/*
 * Declares only navigation actions for the vehicle removal request screen: going back or opening
 * customer care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.compose.runtime.Immutable

@Immutable
sealed interface RemoveVehicleRequestScreenActions {
    sealed interface Navigation: RemoveVehicleRequestScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
