package com.dorrabex.qualaza.memories.presentation.memories_screen

import kotlinx.coroutines.CoroutineScope

/** Reloads the memories list starting from the first page. */
class ResetPaginatedMemories(
    private val viewModel: MemoriesViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Passing true makes the load start again from the first page.
        viewModel.loadPaginatedMemories(true)
    }
}
