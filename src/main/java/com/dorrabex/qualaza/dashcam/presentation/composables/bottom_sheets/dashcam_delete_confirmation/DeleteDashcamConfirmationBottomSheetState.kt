/*
 * UI state of the delete confirmation sheet; isLoading defaults false.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

data class DeleteDashcamConfirmationBottomSheetState(
    val isLoading: Boolean = false
)
