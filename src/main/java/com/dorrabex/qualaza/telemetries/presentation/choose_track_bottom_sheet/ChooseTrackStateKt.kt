/*
 * Extension helpers that write ChooseTrackState atomically through the flow's update by copying
 * the current value.
 */
@file:JvmName("ChooseTrackStateKt")

package com.dorrabex.qualaza.telemetries.presentation.choose_track_bottom_sheet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Each null argument keeps the current field, so this can never clear currentSelectedTrack;
 * resetSelectedTrack covers that.
 */
fun MutableStateFlow<ChooseTrackState>.update(
    trackSearch: String? = null,
    currentSelectedTrack: String? = null,
    tracks: List<String>? = null,
    filteredTracks: List<String>? = null
) {
    update {
        it.copy(
            trackSearch = trackSearch ?: it.trackSearch,
            currentSelectedTrack = currentSelectedTrack ?: it.currentSelectedTrack,
            tracks = tracks ?: it.tracks,
            filteredTracks = filteredTracks ?: it.filteredTracks
        )
    }
}

/**
 * Clears only the selection, leaving search text and both lists as they are.
 */
fun MutableStateFlow<ChooseTrackState>.resetSelectedTrack() {
    update {
        it.copy(
            currentSelectedTrack = null
        )
    }
}
