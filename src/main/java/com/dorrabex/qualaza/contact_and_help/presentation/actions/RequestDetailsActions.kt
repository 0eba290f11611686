/*
 * Actions for the request-details screen, limited to two navigation events: going back or to
 * customer care.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

sealed interface RequestDetailsActions {
    sealed interface Navigation : RequestDetailsActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
