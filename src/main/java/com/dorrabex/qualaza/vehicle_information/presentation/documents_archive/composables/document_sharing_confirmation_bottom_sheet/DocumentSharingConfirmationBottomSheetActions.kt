/*
 * Names the two answers to the sharing prompt, and the sealed interface lets a when cover both.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

sealed interface DocumentSharingConfirmationBottomSheetActions {
    data object OnNotNowClick : DocumentSharingConfirmationBottomSheetActions
    data object OnShareClick : DocumentSharingConfirmationBottomSheetActions
}
