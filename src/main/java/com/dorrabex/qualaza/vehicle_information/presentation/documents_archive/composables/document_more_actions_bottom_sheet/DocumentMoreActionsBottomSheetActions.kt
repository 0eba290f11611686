/*
 * Lists the choices the document more-actions sheet can report, as singleton objects that a when
 * can match exhaustively without an else branch.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_more_actions_bottom_sheet

sealed interface DocumentMoreActionsBottomSheetActions {
    data object OnRenameClick : DocumentMoreActionsBottomSheetActions
    data object OnManageAccessClick : DocumentMoreActionsBottomSheetActions
    data object OnDeleteClick : DocumentMoreActionsBottomSheetActions
    data object OnCloseBottomSheetClick : DocumentMoreActionsBottomSheetActions
}
