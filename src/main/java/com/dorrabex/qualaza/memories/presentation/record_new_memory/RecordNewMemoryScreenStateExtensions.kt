/*
 * Extension helpers that change a MutableStateFlow of the screen state. The general update takes
 * each field as a nullable argument and copies the current state, keeping any field left null, so
 * callers name only what changes. startLoading and stopLoading are shortcuts that touch isLoading
 * alone. JvmName sets the Java class name for these top-level functions.
 */
@file:JvmName("RecordNewMemoryScreenStateKt")

package com.dorrabex.qualaza.memories.presentation.record_new_memory

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<RecordNewMemoryScreenState>.startLoading() = update(isLoading = true)

fun MutableStateFlow<RecordNewMemoryScreenState>.stopLoading() = update(isLoading = false)

/**
 * Null means "keep the current value", so this cannot clear a field. For example, update(isPaused
 * = true) on the default state changes only isPaused and leaves recordingTime at 00:00:00.
 */
fun MutableStateFlow<RecordNewMemoryScreenState>.update(
    recordingTime: String? = null,
    memoryRecordingDistance: String? = null,
    memoryRecordingSpeed: String? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isRecording: Boolean? = null,
    isPaused: Boolean? = null,
    isLoading: Boolean? = null,
) {
    // The lambda argument selects kotlinx.coroutines' atomic update rather than this overload, so
    // the copy is retried if another writer changes the value at the same time.
    this.update { state ->
        state.copy(
            recordingTime = recordingTime ?: state.recordingTime,
            memoryRecordingDistance = memoryRecordingDistance
                ?: state.memoryRecordingDistance,
            memoryRecordingSpeed = memoryRecordingSpeed ?: state.memoryRecordingSpeed,
            lengthMeasurementSystem = lengthMeasurementSystem
                ?: state.lengthMeasurementSystem,
            isRecording = isRecording ?: state.isRecording,
            isPaused = isPaused ?: state.isPaused,
            isLoading = isLoading ?: state.isLoading
        )
    }
}
