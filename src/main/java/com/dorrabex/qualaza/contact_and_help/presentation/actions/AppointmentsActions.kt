package com.dorrabex.qualaza.contact_and_help.presentation.actions

import com.dorrabex.qualaza.contact_and_help.presentation.utils.AppointmentsFilterTab

/**
 * Represents the actions that can be performed within the Appointments screen.
 * This sealed interface includes subcategories for navigation and interaction actions.
 */
sealed interface AppointmentsActions {

    /**
     * Navigation actions triggered within the Appointments screen.
     * These actions involve navigating to different screens or going back.
     */
    sealed interface OnNavigation : AppointmentsActions {

        /**
         * Action to navigate back when the back button is clicked.
         */
        data object OnBackClick : OnNavigation

        /**
         * Action to navigate to the screen for creating a new appointment.
         */
        data object OnGoToCreateNewAppointment : OnNavigation

        /**
         * Action to navigate to the Appointment Details screen for a specific appointment.
         *
         * @param appointmentId The ID of the appointment to view details for.
         */
        data class OnGoToAppointmentDetails(val appointmentId: String) : OnNavigation
    }

    /**
     * Interaction actions triggered within the Appointments screen.
     * These actions are related to user input and interactions with filters.
     */
    sealed interface OnInteraction : AppointmentsActions {

        /**
         * Action triggered when the user selects a new filter tab.
         *
         * @param tab The newly selected filter tab.
         */
        data class OnFilterTabSelected(val tab: AppointmentsFilterTab) : OnInteraction

        /**
         * Action to handle the change in the filter value.
         *
         * @param newValue The new value of the filter.
         */
        data class OnFilterValueChange(val newValue: String) : OnInteraction

        /**
         * Action triggered when the filters button is clicked.
         */
        data object OnFiltersButtonClick : OnInteraction
    }
}
