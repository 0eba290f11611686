/*
 * Applies partial updates to a flow of rename sheet state. Each argument defaults to null, and
 * null keeps that field's old value, so update(isSaveButtonEnabled = true) changes only that flag.
 * The copy runs inside the kotlinx update, which retries if another writer changes the value
 * first.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Rename file bottom sheet state class update extension functions
 */

fun MutableStateFlow<RenameFileBottomSheetState>.update(
    isLoading: Boolean? = null,
    renameTextFieldValue: String? = null,
    originalDocumentName: String? = null,
    documentNamesList: List<VehicleDocument>? = null,
    isSaveButtonEnabled: Boolean? = null,
) = update { oldState ->
    oldState.copy(
        isLoading = isLoading ?: oldState.isLoading,
        renameTextFieldValue = renameTextFieldValue ?: oldState.renameTextFieldValue,
        isSaveButtonEnabled = isSaveButtonEnabled ?: oldState.isSaveButtonEnabled,
        originalDocumentName = originalDocumentName ?: oldState.originalDocumentName,
        documentNamesList = documentNamesList ?: oldState.documentNamesList
    )
}

/**
 * Leaves every field except isLoading unchanged.
 */
fun MutableStateFlow<RenameFileBottomSheetState>.startLoading() = update(isLoading = true)

/**
 * Clears only the loading flag.
 */
fun MutableStateFlow<RenameFileBottomSheetState>.stopLoading() = update(isLoading = false)
