/*
 * Declares the closed set of contact-and-help actions: seven navigation targets and one
 * interaction, all sealed so handlers can match them exhaustively.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.actions

sealed interface ContactAndHelpActions {
    sealed interface Navigation : ContactAndHelpActions {
        data object GoBack : Navigation
        data object GoToRequests : Navigation
        data object GoToCustomerCare : Navigation
        data object GoToDealerships : Navigation
        data object GoToBookAnAppointmentScreen : Navigation
        data object OnGoToAppointmentScreen : Navigation
        /**
         * The only action here that carries data, the id of the appointment to open.
         */
        data class OnGoToAppointmentDetails(val appointmentId: String) : Navigation
    }

    sealed interface Interaction : ContactAndHelpActions {
        data object OnRoadsideAssistanceClick : Interaction

    }
}
