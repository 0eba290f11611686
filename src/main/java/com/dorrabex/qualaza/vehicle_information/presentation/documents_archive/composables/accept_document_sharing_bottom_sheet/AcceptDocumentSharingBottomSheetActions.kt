/*
 * Lists the two actions the document-sharing consent sheet emits: cancelling or accepting sharing.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.accept_document_sharing_bottom_sheet

sealed interface AcceptDocumentSharingBottomSheetActions {
    data object OnCancelClick : AcceptDocumentSharingBottomSheetActions
    data object OnAcceptDocumentSharing : AcceptDocumentSharingBottomSheetActions
}
