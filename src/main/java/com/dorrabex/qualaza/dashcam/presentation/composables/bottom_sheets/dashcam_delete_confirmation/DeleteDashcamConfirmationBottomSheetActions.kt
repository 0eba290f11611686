/*
 * The two user actions the delete confirmation sheet reports: cancelling, or confirming the clip
 * deletion.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

sealed interface DeleteDashcamConfirmationBottomSheetActions {
    data object OnCancelClick : DeleteDashcamConfirmationBottomSheetActions

    data object OnDeleteClipsClick : DeleteDashcamConfirmationBottomSheetActions
}
