/*
 * Models the outcome of a document update, success or failure, as singleton objects that can be
 * matched exhaustively.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

sealed interface DocumentSharingConfirmationBottomSheetEvents {
    data object OnUpdateDocumentSuccess : DocumentSharingConfirmationBottomSheetEvents
    data object OnUpdateDocumentFailure : DocumentSharingConfirmationBottomSheetEvents
}
