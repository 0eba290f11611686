package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument

/**
 * Every default gives an empty, non-editing screen, so DocumentsArchiveScreenState() is a valid
 * starting state.
 */
data class DocumentsArchiveScreenState(
    val documents: List<VehicleDocument> = listOf(),
    val isEditModeEnabled: Boolean = false,
    val selectedDocuments: List<String> = listOf(),
    val searchQuery: String = "",
    val isUploadingDocument: Boolean = false,
)
