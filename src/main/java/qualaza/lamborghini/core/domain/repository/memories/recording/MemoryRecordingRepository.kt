/*
 * Declares the lifecycle of the memory being recorded. It is created by name and observed as a
 * nullable Flow. Steps are added, location batches appended, and recording time and state updated.
 * Finally it is cancelled, or uncompleted memories are cleared.
 */
package qualaza.lamborghini.core.domain.repository.memories.recording

import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.recording.RecordingMemory
import kotlinx.coroutines.flow.Flow

interface MemoryRecordingRepository {
    suspend fun createNewMemory(memoryName: String)
    suspend fun getRecordingMemory():Flow<RecordingMemory?>
    suspend fun updateMemoryRecordingTime(timeRecording:Int)
    suspend fun createNewStep()
    suspend fun clearUncompletedMemories()
    suspend fun setMemoryRecordingState(memoryState: MemoryState)
     suspend fun cancelMemory()

    suspend fun appendMemoryLocation(locations: List<MemoryLocation>)
}
