/*
 * Lists the two user actions the delete confirmation sheet can send: cancel and proceed.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

sealed interface DeleteMemoryConfirmationBottomSheetActions {
    data object OnCancelClick: DeleteMemoryConfirmationBottomSheetActions
    data object OnProceedClick: DeleteMemoryConfirmationBottomSheetActions
}
