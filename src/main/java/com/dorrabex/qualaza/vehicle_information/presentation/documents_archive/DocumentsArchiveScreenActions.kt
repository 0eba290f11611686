/*
 * Defines every event the documents archive screen can raise, split into two sealed branches under
 * one parent so a handler can match each branch exhaustively with when. Navigation events sit
 * apart from in-screen interactions, and the document events carry the id and name the handler
 * needs.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption

interface DocumentsArchiveScreenActions {

    /**
     * Sealed, so a when over OnNavigation needs no else branch; it holds one event.
     */
    sealed interface OnNavigation : DocumentsArchiveScreenActions {
        data object OnGoBackClick : OnNavigation
    }

    sealed interface OnInteraction : DocumentsArchiveScreenActions {
        data object OnSearchQueryHasFocus : OnInteraction

        /**
         * A separate type from OnNavigation.OnGoBackClick, so a when matching one branch never
         * catches the other's back click.
         */
        data object OnGoBackClick : OnInteraction

        data class OnSearchQueryChange(val searchQuery: String) : OnInteraction

        data class OnCheckedDocumentChange(val documentId: String) : OnInteraction

        data class OnEditEditModeChange(val isEditModeEnabled: Boolean) : OnInteraction

        data class OnDeleteDocumentById(
            val documentId: String,
            val documentName: String,
        ) : OnInteraction

        data class OnDocumentOptionsClick(
            val documentId: String,
            val documentName: String,
            val sharedWith: List<SharedWithOption>,
        ) : OnInteraction

        data class OnDocumentItemClicked(
            val documentId: String,
            val documentName: String,
            val format: String,
        ): OnInteraction

        data object OnAddNewDocumentClick : OnInteraction

        data object OnDeleteDocumentsClick : OnInteraction
    }
}
