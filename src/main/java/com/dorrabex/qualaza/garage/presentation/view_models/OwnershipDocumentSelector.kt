/*
 * Opens a file picker for one ownership document and hands the chosen file to a callback. Callers
 * first register the callback with onDocumentSelected, which returns the same selector for
 * chaining. They then call launchIn with a coroutine scope, which runs both the picker and the
 * size-limit toast. The picker offers one image, one document or a camera photo. The chooser
 * labels are translated, and file naming is set up with a translated prefix and a UUID length
 * limit of 8.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.file_selection.DisambiguationConfiguration
import com.dorrabex.lamborghini_design_system.file_selection.FileNamingConfiguration
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OwnershipDocumentSelector {
    /**
     * This stays null until onDocumentSelected runs, and if launchIn fires before that, the safe
     * call means a picked file is silently dropped.
     */
    var onDocumentSelectedCallback: ((RichFile) -> Unit)? = null

    fun onDocumentSelected(callback: (RichFile) -> Unit): OwnershipDocumentSelector =
        apply {
            this.onDocumentSelectedCallback = callback
        }

    fun launchIn(scope: CoroutineScope) {
        // Only the first selected file reaches the callback, and an empty selection calls nothing.
        // Files over the 5.0 maximum size trigger the toast handler.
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
                .setFileNamingConfiguration(
                    FileNamingConfiguration(
                        TranslationProvider.translateString("prefix_ownership_document"),
                        limitUuidLengthTo = 8
                    )
                )
                .setMaxFileSize(5.0)
                .build(),
            onFilesExceedingSizeLimitDetected = {
                scope.launch {
                    // A file over the size limit shows this translated message, launched as a coroutine
                    // in the caller's scope.
                    showToast(
                        message = TranslationProvider.translateString("error_file_upload"),
                    )
                }
            },
            onFilesSelected = {
                it.firstOrNull()?.let { file -> onDocumentSelectedCallback?.invoke(file) }
            }
        )
    }
}
