/*
 * Holds a memory being recorded for one VIN, with locations grouped per step, and canBeSaved
 * counts locations across all steps, not steps.
 */
package qualaza.lamborghini.core.domain.entities.memories.recording

import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import java.time.LocalDateTime

data class RecordingMemory(
    val vin: String,
    val timeRecording: Int = 0,
    val state: MemoryState = MemoryState.UNINITIALIZED,
    val creationDate: LocalDateTime = LocalDateTime.now(),
    val steps: MutableList<MutableList<MemoryLocation>> = arrayListOf()
) {
    /**
     * Steps of 4 and 6 locations flatten to 10, which meets the minimum; an empty list gives 0.
     */
    fun canBeSaved() = this.steps.flatten().size >= MINIMUM_LOCATIONS_TO_SAVE_MEMORY
}
