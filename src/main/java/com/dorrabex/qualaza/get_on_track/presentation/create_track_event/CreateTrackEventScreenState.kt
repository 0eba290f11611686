/*
 * Immutable snapshot of the create-track-event screen; every field has a default, so the empty
 * constructor is the initial state with nothing loaded or selected, telemetry recording off and no
 * feedback shown.
 */
package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry

data class CreateTrackEventScreenState(
    val trackDetail: TrackDetail? = null,
    val isLoading: Boolean = false,
    val selectedDriver: String? = null,
    val selectedDate: String? = null,
    val recordTelemetry: Boolean = false,
    val telemetries: List<Telemetry> = emptyList(),
    val showFeedback: Boolean = false
)
