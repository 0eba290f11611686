/*
 * Defines the closed set of actions the create-track-event screen can emit: interactions that
 * change screen state or start the booking, and navigation requests that leave the screen.
 */
package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

sealed interface CreateTrackEventScreenActions {

    sealed interface Interaction : CreateTrackEventScreenActions {
        data class OnDateSelected(val date: String) : Interaction
        data object OnSelectDate : Interaction
        data object OnClearDate: Interaction
        data object OnSelectDriver : Interaction
        /**
         * Carries the new toggle value, so a handler can assign it instead of inverting the
         * current one.
         */
        data class OnRecordTelemetryToggled(val isChecked: Boolean) : Interaction
        data object OnCreateTrackEvent : Interaction
    }

    sealed interface Navigation : CreateTrackEventScreenActions {
        data object OnCustomerCare : Navigation
        data object OnBackClick : Navigation
    }
}
