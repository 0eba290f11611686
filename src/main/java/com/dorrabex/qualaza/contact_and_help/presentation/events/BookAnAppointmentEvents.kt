package com.dorrabex.qualaza.contact_and_help.presentation.events

/**
 * Outcomes of booking an appointment and of deleting one: success or failure of each.
 */
sealed interface BookAnAppointmentEvents {
    data object OnAppointmentBookingSuccess : BookAnAppointmentEvents
    data object OnAppointmentBookingFailed : BookAnAppointmentEvents
    data object OnAppointmentDeletionSuccess : BookAnAppointmentEvents
    data object OnAppointmentDeletionFailed : BookAnAppointmentEvents
}
