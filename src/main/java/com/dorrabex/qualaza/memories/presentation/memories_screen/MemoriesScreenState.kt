package com.dorrabex.qualaza.memories.presentation.memories_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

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

/**
 * Updates the state atomically using a copy operation.
 * Only updates the fields that are explicitly provided (non-null).
 */
fun MutableStateFlow<MemoriesScreenState>.update(
    searchQuery: String? = null,
    memories: List<MemoryUI>? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isLoading: Boolean? = null,
    isLoadingMore: Boolean? = null,
    isRefreshing: Boolean? = null
) {
    // The lambda may run more than once if another writer changes the value first, so it must have
    // no side effects. A null argument keeps the current value, so this helper can never set a
    // field to null.
    update { current ->
        current.copy(
            searchQuery = searchQuery ?: current.searchQuery,
            memories = memories ?: current.memories,
            lengthMeasurementSystem = lengthMeasurementSystem ?: current.lengthMeasurementSystem,
            isLoading = isLoading ?: current.isLoading,
            isLoadingMore = isLoadingMore ?: current.isLoadingMore,
            isRefreshing = isRefreshing ?: current.isRefreshing
        )
    }
}

/**
 * Starts the loading state for the memories screen.
 */
fun MutableStateFlow<MemoriesScreenState>.startLoading() {
    // Only isLoading changes; isLoadingMore and isRefreshing stay as they are.
    update(isLoading = true)
}

/**
 * Stops the loading state for the memories screen.
 */
fun MutableStateFlow<MemoriesScreenState>.stopLoading() {
    update(isLoading = false)
}

/**
 * Starts the loading more state for pagination.
 */
fun MutableStateFlow<MemoriesScreenState>.startLoadingMore() {
    update(isLoadingMore = true)
}

/**
 * Stops the loading more state for pagination.
 */
fun MutableStateFlow<MemoriesScreenState>.stopLoadingMore() {
    update(isLoadingMore = false)
}
