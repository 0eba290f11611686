/*
 * Events for the documents archive; the only one shown signals an API error.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

sealed interface DocumentsArchiveEvents {
    data object OnDocumentsArchiveApiError : DocumentsArchiveEvents
}
