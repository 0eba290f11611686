/*
 * Lists the FindYourVin screen's actions, which are all navigation: going back or opening customer
 * care.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.compose.runtime.Immutable

@Immutable
sealed interface FindYourVinScreenActions {
    sealed interface Navigation : FindYourVinScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
