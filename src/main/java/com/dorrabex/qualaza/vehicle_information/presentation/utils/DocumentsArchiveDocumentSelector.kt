/*
 * Runs a file-picker flow for attaching one document. The caller first registers a callback with
 * onDocumentSelected and then calls launchIn. launchIn opens a chooser, with translated labels,
 * offering a single image, a single document or a camera photo. The first selected file is handed
 * to the stored callback, and files over the size limit trigger an error toast instead.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.file_selection.DisambiguationConfiguration
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DocumentsArchiveDocumentSelector {
    /**
     * This is public and nullable. If no callback is set by the time files arrive, the chosen file
     * is dropped.
     */
    var onDocumentSelectedCallback: ((RichFile) -> Unit)? = null

    /**
     * Handles the flow when a document is selected, by using this method
     * you can pass a callback that will be invoked after the document is selected.
     */
    fun onDocumentSelected(callback: (RichFile) -> Unit): DocumentsArchiveDocumentSelector {
        // A later call replaces the earlier callback, because only one callback is kept.
        onDocumentSelectedCallback = callback
        // Returning this lets calls chain straight into launchIn, as in
        // selector.onDocumentSelected { ... }.launchIn(scope).
        return this
    }

    /**
     * Launch the document flow inside the received [CoroutineScope]
     */
    fun launchIn(scope: CoroutineScope) {
        // The callback property is read when files arrive, not when launchIn runs, so it only
        // needs to be set before the user finishes selecting.
        scope.selectFiles(
            configuration = FilesSelectionHelper.Configuration.Builder()
                .allowImagesSelection(SelectionMethod.SINGLE)
                .allowDocumentsSelection(SelectionMethod.SINGLE)
                .allowPicturesFromCamera()
                .setDisambiguationConfiguration(
                    DisambiguationConfiguration(
                        title = TranslationProvider.translateString("add_attachment_title"),
                        chooseDocumentLabel = TranslationProvider.translateString("add_document_by_file"),
                        choosePhotoLabel = TranslationProvider.translateString("add_document_by_photo_library"),
                        takePhotoLabel = TranslationProvider.translateString("add_document_by_camera")
                    )
                )
                .setMaxFileSize(5.0).build(),
            onFilesExceedingSizeLimitDetected = {
                scope.launch {
                    // The toast is shown from a new coroutine launched in the same scope, using
                    // the translated upload error message.
                    showToast(
                        message = TranslationProvider.translateString("error_file_upload")
                    )
                }
            },
            onFilesSelected = { selectedDocuments ->
                selectedDocuments.firstOrNull()?.let {
                    // Only the first file is forwarded, which matches the single-selection
                    // settings. An empty list invokes nothing.
                    onDocumentSelectedCallback?.invoke(it)
                }
            }
        )
    }

}
