/*
 * Holds the memory being recorded in an in-memory state flow and mirrors parts of it to the
 * memories DAO. createNewMemory clears uncompleted rows, emits a fresh RecordingMemory and inserts
 * its row. createNewStep adds an empty step, and appendMemoryLocation extends the last step and
 * writes every step back. Time and state updates change only the in-memory copy. Each update reads
 * the current value with first() and emits a changed copy, so createNewStep must run before the
 * first appendMemoryLocation.
 */
package qualaza.lamborghini.core.data.memories

import qualaza.lamborghini.core.db.memories.MemoriesDao
import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.memories.MemoryStep
import qualaza.lamborghini.core.domain.entities.memories.recording.RecordingMemory
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.utils.toLong
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class MemoryRecordingRepositoryImpl @Inject constructor(
    private val memoriesDao: MemoriesDao,
) : MemoryRecordingRepository {

    /**
     * Null means nothing is being recorded, and update methods then leave it null.
     */
    private val _recordingMemory: MutableStateFlow<RecordingMemory?> = MutableStateFlow(null)

    override suspend fun clearUncompletedMemories() {
        memoriesDao.clearUncompletedMemories()
    }

    override suspend fun appendMemoryLocation(locations: List<MemoryLocation>) {
        // first() on a state flow returns the current value at once.
        val memory = _recordingMemory.first()
        if (memory == null) {
            return
        }
        // Appends to the newest step in a new copy; last() throws if steps is empty, so a step must
        // exist before locations arrive.
        val updated = memory.copy(
            steps = (memory.steps.dropLast(1) + listOf((memory.steps.last() + locations).toMutableList())).toMutableList()
        )
        _recordingMemory.emit(updated)
        // All steps are rewritten each time, indexed by list position: two steps give
        // MemoryStep(0, …) and MemoryStep(1, …).
        memoriesDao.addNewLocationsToMemory(
            memory.vin,
            memory.creationDate.toLong().toInt(),
            updated.steps.mapIndexed { index, locationsList ->
                MemoryStep(
                    index,
                    locationsList
                )
            })
    }

    override suspend fun updateMemoryRecordingTime(timeRecording: Int) {
        val memory = _recordingMemory.first()
        // With no recording, this emits null again and changes nothing.
        _recordingMemory.emit(memory?.copy(timeRecording = timeRecording))
    }

    override suspend fun createNewMemory(vin: String) {
        // Removes leftover uncompleted rows before the new row is added.
        clearUncompletedMemories()
        val memory = RecordingMemory(
            vin
        )
        _recordingMemory.emit(memory)
        memoriesDao.addMemory(
            MemoryEntity(
                memory.creationDate.toLong(),
                memory.creationDate.toLong().toInt(), "", vin
            )
        )
    }

    override suspend fun cancelMemory() {
        // Drops stored uncompleted rows as well as the in-memory recording.
        clearUncompletedMemories()
        _recordingMemory.emit(null)
    }

    override suspend fun setMemoryRecordingState(memoryState: MemoryState) {
        val memory = _recordingMemory.first()
        _recordingMemory.emit(memory?.copy(state = memoryState))
    }

    override suspend fun createNewStep() {
        val memory = _recordingMemory.first()
        // The new empty step becomes the last one, which appendMemoryLocation fills.
        _recordingMemory.emit(memory?.let { it.copy(steps = (it.steps + listOf(mutableListOf<MemoryLocation>())).toMutableList()) })
    }

    /**
     * Callers get a read-only view, so only this repository emits.
     */
    override suspend fun getRecordingMemory(): Flow<RecordingMemory?> = _recordingMemory.asStateFlow()
}
