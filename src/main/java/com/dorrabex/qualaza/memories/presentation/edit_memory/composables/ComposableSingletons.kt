package com.dorrabex.qualaza.memories.presentation.edit_memory.composables

import androidx.compose.runtime.Composable

// Actions section with its default edit mode and no-op remove and save actions.
internal val memoryActionsSectionContent: @Composable () -> Unit = {
    MemoryActionsSection(
        onRemoveClick = {},
        onSaveClick = {}
    )
}
