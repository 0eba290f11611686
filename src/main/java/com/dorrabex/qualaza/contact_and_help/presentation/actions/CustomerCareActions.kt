/*
 * Closed set of customer-care screen events: Interaction actions carry a phone number, mail or
 * address string, and Navigation holds only GoBack.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

sealed interface CustomerCareActions {
    sealed interface Interaction : CustomerCareActions {
        data class StartCall(val number: String) : Interaction
        data class SendEmail(val mail: String) : Interaction
        data class NavigateToAddress(val address: String) : Interaction
    }

    sealed interface Navigation : CustomerCareActions {
        data object GoBack : Navigation
    }
}
