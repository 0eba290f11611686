/*
 * Defines events for the memories screen; its single case signals a failed page load.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

sealed interface MemoriesEvents {
    data object OnLoadMemoriesPageFail : MemoriesEvents
}
