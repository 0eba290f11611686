package com.dorrabex.qualaza.memories.presentation.memories_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI

/**
 * Defaults mean an empty list, no query and nothing loading; lengthMeasurementSystem starts null.
 */
data class MemoriesScreenState(
    val searchQuery: String = "",
    val memories: List<MemoryUI> = emptyList(),
    val lengthMeasurementSystem: MeasurementSystem? = null,

    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
)
