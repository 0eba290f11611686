/*
 * Immutable UI state of the edit-memory screen; each change produces a new copy instead of
 * mutating fields.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

import com.dorrabex.qualaza.memories.presentation.models.MemoryUI

/**
 * Flags default to false, and nullable fields stay null until they are set.
 */
data class EditMemoryScreenState(
    val memory: MemoryUI? = null,
    val isLoading: Boolean = false,
    val carImage: String? = null,
    val carLogo: String? = null,
    val hexColor: Long? = null,
    val isEditModeEnabled: Boolean = false,
    val vehicleTopImage: String = "",
    val shouldShowBottomButtons: Boolean = false,
    val shouldTakeMapSnapshot: Boolean = false
)
