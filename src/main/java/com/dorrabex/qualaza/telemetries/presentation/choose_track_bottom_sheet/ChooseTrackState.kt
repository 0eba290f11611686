/*
 * Holds the search text, the chosen track, the loaded tracks and those matching the search.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

data class ChooseTrackState(
    val trackSearch: String = "",
    val currentSelectedTrack: String? = null,
    val tracks: List<String> = emptyList(),
    val filteredTracks: List<String> = emptyList()
)
