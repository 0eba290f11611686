/*
 * Holds the documents archive screen's UI state as an immutable data class and gives a
 * MutableStateFlow of it a partial-update helper. Callers name only the fields to change, and each
 * call swaps in one copied state.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every default is empty or false, so DocumentsArchiveScreenState() is a valid start; since the
 * helper reads null as keep, clearing goes through empty values, e.g. update(selectedDocuments =
 * emptyList()), never null.
 */
data class DocumentsArchiveScreenState(
    val documents: List<VehicleDocument> = listOf(),
    val isEditModeEnabled: Boolean = false,
    val selectedDocuments: List<String> = listOf(),
    val searchQuery: String = "",
    val isUploadingDocument: Boolean = false,
)


/**
 * A null argument keeps the current value.
 * The copy runs inside update, which retries if another writer changed the state first.
 */
internal fun MutableStateFlow<DocumentsArchiveScreenState>.update(
    documents: List<VehicleDocument>? = null,
    isEditModeEnabled: Boolean? = null,
    selectedDocuments: List<String>? = null,
    searchQuery: String? = null,
    isUploadingDocument: Boolean? = null
) = update { state ->
    state.copy(
        documents = documents ?: state.documents,
        isEditModeEnabled = isEditModeEnabled ?: state.isEditModeEnabled,
        selectedDocuments = selectedDocuments ?: state.selectedDocuments,
        searchQuery = searchQuery ?: state.searchQuery,
        isUploadingDocument = isUploadingDocument ?: state.isUploadingDocument
    )
}
