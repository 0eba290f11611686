/*
 * Advances memory pagination by calling the view model's paginated loader with false, where
 * ResetPaginatedMemories passes true.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

import kotlinx.coroutines.CoroutineScope

/** Loads the next page of memories. */
class LoadNextPaginatedMemories(
    private val viewModel: MemoriesViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loadPaginatedMemories(false)
    }
}
