/*
 * Holds one immutable snapshot of the edit-track-event screen, which is replaced through copy
 * rather than changed in place.
 */
package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry

/**
 * Every field has a default, so calling the constructor with no arguments gives the starting
 * state: nothing loaded, nothing chosen, and no feedback shown.
 */
data class EditTrackEventScreenState(
    val trackDetail: TrackDetail? = null,
    val isLoading: Boolean = false,
    val selectedDriver: String? = null,
    val selectedDate: String? = null,
    val recordTelemetry: Boolean = false,
    val telemetries: List<Telemetry> = emptyList(),
    val trackEvent: TrackEvent? = null,
    val showFeedback: Boolean = false,
)
