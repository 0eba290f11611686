/*
 * Lists the user inputs the rename sheet can send: clearing or editing the name text, saving, and
 * going back.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

sealed interface RenameFileBottomSheetActions {
    data object OnClearTextFieldClick : RenameFileBottomSheetActions
    data class OnRenameTextFieldValueChange(val newText: String) : RenameFileBottomSheetActions
    data object OnSaveClick : RenameFileBottomSheetActions
    data object OnBackClick : RenameFileBottomSheetActions
}
