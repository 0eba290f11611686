/*
 * Names the two outcomes a rename can report: the file was renamed, or renaming failed.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

sealed interface RenameFileBottomSheetEvents {
    data object OnRenameFileSuccess : RenameFileBottomSheetEvents
    data object OnRenameFileError : RenameFileBottomSheetEvents
}
