/*
 * The two outcomes of deleting dashcam records, so a listener can handle success and failure
 * separately.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

sealed interface DeleteDashcamConfirmationBottomSheetEvents {
    data object OnDeleteDashcamRecordsSuccess : DeleteDashcamConfirmationBottomSheetEvents

    data object OnDeleteDashcamRecordsFailure : DeleteDashcamConfirmationBottomSheetEvents
}
