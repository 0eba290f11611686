/*
 * Total location count that RecordingMemory.canBeSaved requires before a memory can be saved.
 */
@file:JvmName("RecordingMemoryKt")

package qualaza.lamborghini.core.domain.entities.memories.recording

const val MINIMUM_LOCATIONS_TO_SAVE_MEMORY = 10
