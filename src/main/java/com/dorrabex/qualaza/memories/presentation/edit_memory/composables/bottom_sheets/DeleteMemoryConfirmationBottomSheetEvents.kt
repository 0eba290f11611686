/*
 * Lists the one-off outcomes reported after a delete attempt from the confirmation sheet: success
 * or failure.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

sealed interface DeleteMemoryConfirmationBottomSheetEvents {
    data object OnSuccessfulMemoryDeletion : DeleteMemoryConfirmationBottomSheetEvents
    data object OnFailedMemoryDeletion: DeleteMemoryConfirmationBottomSheetEvents
}
