/*
 * Lists the user actions the memories screen can send; being sealed, a when over them can be
 * checked for exhaustiveness.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

sealed interface MemoriesScreenActions {
    /**
     * Carries the id of the memory to open for editing.
     */
    data class OnGoToEditMemoryScreen(val memoryId: String): MemoriesScreenActions

    data class OnSearchQueryChange(val newQuery: String): MemoriesScreenActions

    data class OnSearchTextFieldFocusChange(val isFocused: Boolean): MemoriesScreenActions

    data object OnFilterClick: MemoriesScreenActions

    data object OnGoBackClick: MemoriesScreenActions

    data object OnRefresh: MemoriesScreenActions

    data object OnLoadNextMemoriesPage: MemoriesScreenActions

    data object OnCreateNewMemoryClick: MemoriesScreenActions

    data object OnUserGuideClick: MemoriesScreenActions
}
