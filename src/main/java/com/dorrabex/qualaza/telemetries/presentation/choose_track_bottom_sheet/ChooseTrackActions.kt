/*
 * Closed set of user events for choosing a track: search text changes, a selection, and closing.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

sealed interface ChooseTrackActions {
    data class OnUpdateTrackSearch(val track: String) : ChooseTrackActions
    data class OnSelectTrack(val track: String) : ChooseTrackActions
    data object OnClose : ChooseTrackActions
}
