/*
 * Closed set of two outcomes, success or error, for saving a memory.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

sealed interface EditMemoryScreenEvents {
    data object OnSaveMemorySuccess: EditMemoryScreenEvents
    data object OnSaveMemoryError: EditMemoryScreenEvents

}
