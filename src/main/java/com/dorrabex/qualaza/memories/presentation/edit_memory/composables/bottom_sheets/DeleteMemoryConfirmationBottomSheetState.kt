/*
 * Holds the delete confirmation sheet's UI state; isLoading starts as false.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

data class DeleteMemoryConfirmationBottomSheetState(
    val isLoading: Boolean = false
)
