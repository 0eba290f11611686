/*
 * Adds a partial-update helper on the screen's state flow. Callers name only the fields that
 * change, and the helper copies the current state with those fields replaced and publishes it as
 * the new flow value.
 */
@file:JvmName("EditTrackEventScreenStateKt")

package com.dorrabex.qualaza.get_on_track.presentation.edit_track_event

import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<EditTrackEventScreenState>.update(
        trackDetail: TrackDetail? = null,
        isLoading: Boolean? = null,
        selectedDriver: String? = null,
        selectedDate: String? = null,
        recordTelemetry: Boolean? = null,
        telemetries: List<Telemetry>? = null,
        trackEvent: TrackEvent? = null,
        showFeedback: Boolean? = null,
    ) {
        // Delegates to the kotlinx update, which retries its compare-and-set until it succeeds, so
        // concurrent calls each build on the latest state instead of overwriting each other.
        update {
            // Since null falls back to the old value, this helper cannot reset a nullable field.
            // For example, passing selectedDate = null with isLoading = true changes only
            // isLoading.
            it.copy(
                trackDetail = trackDetail ?: it.trackDetail,
                isLoading = isLoading ?: it.isLoading,
                selectedDriver = selectedDriver ?: it.selectedDriver,
                selectedDate = selectedDate ?: it.selectedDate,
                recordTelemetry = recordTelemetry ?: it.recordTelemetry,
                telemetries = telemetries ?: it.telemetries,
                trackEvent = trackEvent ?: it.trackEvent,
                showFeedback = showFeedback ?: it.showFeedback,
            )
        }
    }
