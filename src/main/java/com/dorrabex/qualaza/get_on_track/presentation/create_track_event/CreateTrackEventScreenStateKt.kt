/*
 * Gives the screen's state flow a partial-update helper, where callers name only the fields they
 * change, and runs the copy inside the kotlinx update lambda, which retries it if another writer
 * changes the value first.
 */
@file:JvmName("CreateTrackEventScreenStateKt")

package com.dorrabex.qualaza.get_on_track.presentation.create_track_event

import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<CreateTrackEventScreenState>.update(
    trackDetail: TrackDetail? = this.value.trackDetail,
    isLoading: Boolean? = this.value.isLoading,
    selectedDriver: String? = this.value.selectedDriver,
    selectedDate: String? = this.value.selectedDate,
    recordTelemetry: Boolean? = this.value.recordTelemetry,
    telemetries: List<Telemetry> = this.value.telemetries,
    showFeedback: Boolean? = this.value.showFeedback,
) = update {
    // Each nullable argument falls back to the current field, so update(selectedDate = null)
    // leaves the date unchanged, while telemetries is always assigned as passed.
    it.copy(
        trackDetail = trackDetail ?: it.trackDetail,
        isLoading = isLoading ?: it.isLoading,
        selectedDriver = selectedDriver ?: it.selectedDriver,
        selectedDate = selectedDate ?: it.selectedDate,
        recordTelemetry = recordTelemetry ?: it.recordTelemetry,
        telemetries = telemetries,
        showFeedback = showFeedback ?: it.showFeedback,
    )
}
