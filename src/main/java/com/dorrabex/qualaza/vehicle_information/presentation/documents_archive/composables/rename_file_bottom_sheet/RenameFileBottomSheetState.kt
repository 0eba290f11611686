/*
 * Holds the rename sheet's loading flag, current and edited document names, save-button flag and a
 * list of vehicle documents.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

/**
 * Defaults give an idle sheet: not loading, empty names and list, save disabled.
 */
data class RenameFileBottomSheetState(
    val isLoading: Boolean = false,
    val originalDocumentName: String = "",
    val renameTextFieldValue: String = "",
    val isSaveButtonEnabled: Boolean = false,
    val documentNamesList: List<VehicleDocument> = emptyList()
)
