/*
 * Actions for the pending screen; only navigation ones exist: going back or reaching customer
 * care.
 */
package com.dorrabex.qualaza.vts.presentation.pending

sealed interface VTSPendingScreenActions {


    sealed interface Navigation : VTSPendingScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
