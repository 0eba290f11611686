/*
 * Lists the actions the edit-track-event screen can send, split into a navigation branch and an
 * interaction branch. Because both are sealed, a when over them is exhaustive.
 */
package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

sealed interface EditTrackEventScreenActions {

    sealed interface Navigation : EditTrackEventScreenActions {
        data object OnBackClick : Navigation
    }

    sealed interface Interaction : EditTrackEventScreenActions {
        data object OnSelectDriver : Interaction
        data object OnSelectDate : Interaction
        /**
         * The date travels as a plain String, the same type as selectedDate in the screen state.
         */
        data class OnDateSelected(val date: String) : Interaction
        data object OnClearDate : Interaction
        /**
         * Carries the new checkbox value rather than asking the handler to flip the old one.
         */
        data class OnRecordTelemetryToggled(val isChecked: Boolean) : Interaction
        data object OnSave : Interaction
        data object OnDelete : Interaction
    }
}
