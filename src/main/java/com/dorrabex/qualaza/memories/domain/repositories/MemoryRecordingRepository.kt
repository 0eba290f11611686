/*
 * Contract for a recording session driven by start, pause, resume and stop calls, exposing
 * locations as nested lists; stopping returns an optional Memory.
 */
package com.dorrabex.qualaza.memories.domain.repositories

import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import kotlinx.coroutines.flow.StateFlow

interface MemoryRecordingRepository {

    val observableLocations: StateFlow<List<List<MemoryLocation>>>

    fun startRecording()
    fun pauseRecording()
    fun resumeRecording()
    fun stopRecording(): Memory?
    fun clear()

}
