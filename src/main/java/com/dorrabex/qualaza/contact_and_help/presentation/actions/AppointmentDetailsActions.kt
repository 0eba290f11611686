package com.dorrabex.qualaza.contact_and_help.presentation.actions

/**
 * Sealed interface representing the various actions that can occur in the Appointment Details screen.
 * This interface is used to centralize the interactions and navigation actions related to appointment details.
 */
sealed interface AppointmentDetailsActions {

    /**
     * Navigation-related actions for the appointment details screen.
     */
    sealed interface OnNavigation : AppointmentDetailsActions {

        /**
         * Action triggered when the user clicks the Go Back button.
         */
        data object OnGoBackClick : OnNavigation

        /**
         * Action triggered when the user clicks the Edit Appointment button.
         *
         * @param appointmentId The ID of the appointment to edit.
         */
        data class OnEditAppointmentClick(val appointmentId: String) : OnNavigation
    }

    /**
     * Interaction-related actions for the appointment details screen.
     * These actions include interactions like calling the dealer or opening the dealer's location.
     */
    sealed interface OnInteraction : AppointmentDetailsActions {

        /**
         * Action triggered when the user clicks the Open Dealer Location button.
         */
        data object OnOpenDealerLocation : OnInteraction

        /**
         * Action triggered when the user clicks the Call Dealer button.
         */
        data object OnCallDealerClick : OnInteraction
    }
}
