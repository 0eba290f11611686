/*
 * Immutable snapshot of the record-new-memory screen; the defaults describe an idle screen showing
 * 00:00:00, empty distance and speed text, international units, and no recording, pause or
 * loading.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class RecordNewMemoryScreenState(
    val recordingTime: String = "00:00:00",
    val memoryRecordingDistance: String = "",
    val memoryRecordingSpeed: String = "",
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val isRecording: Boolean = false,
    val isPaused: Boolean = false,
    val isLoading: Boolean = false,
)
