/*
 * Immutable snapshot of recording progress, keeping elapsed time both as milliseconds and as
 * preformatted text.
 */
package com.dorrabex.qualaza.core.domain.memories

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

/**
 * Defaults describe an idle state: zero time, blank distance and speed, neither recording nor
 * paused.
 */
data class MemoryRecordingManagerState(
    val recordingTimeInMs: Double = 0.0,
    val recordingTime: String = "00:00:00",
    val memoryRecordingDistance: String = "",
    val memoryRecordingDistanceUnit: String = "",
    val memoryRecordingSpeed: String = "",
    val memoryRecordingSpeedUnit: String = "",
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val isRecording: Boolean = false,
    val isPaused: Boolean = false,
)
