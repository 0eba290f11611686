/*
 * Outcomes of saving a memory: a failure, or a success that carries the driveId string.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

sealed interface RecordNewMemoryEvents {
    data object OnFailedMemorySave : RecordNewMemoryEvents
    data class OnSuccessfulMemorySave(val driveId: String) : RecordNewMemoryEvents
}
