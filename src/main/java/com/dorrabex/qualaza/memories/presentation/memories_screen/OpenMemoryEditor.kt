package com.dorrabex.qualaza.memories.presentation.memories_screen

import com.dorrabex.qualaza.memories.presentation.models.MemoryUI

/** Opens the edit screen for the given memory. */
class OpenMemoryEditor(
    private val goToEditMemoryScreen: (String) -> Unit,
    private val memory: MemoryUI
): () -> Unit {
    /**
     * Bound to one memory, so it fits wherever a () -> Unit is expected.
     */
    override fun invoke() {
        goToEditMemoryScreen(memory.id)
    }
}
