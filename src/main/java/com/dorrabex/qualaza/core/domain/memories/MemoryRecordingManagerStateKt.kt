/*
 * Adds a partial-update helper for a state flow of recording state, so callers can change a few
 * fields together without rebuilding the whole snapshot.
 */
@file:JvmName("MemoryRecordingManagerStateKt")

package com.dorrabex.qualaza.core.domain.memories

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Atomically replaces only the fields that are given; null keeps the current value.
fun MutableStateFlow<MemoryRecordingManagerState>.update(
    recordingTimeInMs: Double? = null,
    recordingTime: String? = null,
    memoryRecordingDistance: String? = null,
    memoryRecordingDistanceUnit: String? = null,
    memoryRecordingSpeed: String? = null,
    memoryRecordingSpeedUnit: String? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isRecording: Boolean? = null,
    isPaused: Boolean? = null
) {
    // Delegates to the library update, which retries its lambda until compare-and-set succeeds, so
    // concurrent partial updates each apply to the latest state. For example, update(isPaused =
    // true) changes only isPaused and leaves recordingTime as it was. Because null means keep, a
    // text field can be blanked only by passing an empty string.
    update { currentState ->
        currentState.copy(
            recordingTimeInMs = recordingTimeInMs ?: currentState.recordingTimeInMs,
            recordingTime = recordingTime ?: currentState.recordingTime,
            memoryRecordingDistance = memoryRecordingDistance ?: currentState.memoryRecordingDistance,
            memoryRecordingDistanceUnit = memoryRecordingDistanceUnit
                ?: currentState.memoryRecordingDistanceUnit,
            memoryRecordingSpeed = memoryRecordingSpeed ?: currentState.memoryRecordingSpeed,
            memoryRecordingSpeedUnit = memoryRecordingSpeedUnit
                ?: currentState.memoryRecordingSpeedUnit,
            lengthMeasurementSystem = lengthMeasurementSystem ?: currentState.lengthMeasurementSystem,
            isRecording = isRecording ?: currentState.isRecording,
            isPaused = isPaused ?: currentState.isPaused,
        )
    }
}
