/*
 * Lets the user pick one attachment through the design-system file picker, either by image, by
 * document or from the camera, limited by setMaxFileSize(5.0). A caller chains onDocumentSelected
 * to store a callback and then calls launchIn with a coroutine scope. When files come back, the
 * first one is checked by extension and either handed to the callback or answered with an error
 * toast. The same toast is shown when the picker reports files over the size limit.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.events.selectFiles
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.file_selection.DisambiguationConfiguration
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.file_selection.SelectionMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dedicated attachment selector for support cases.
 * Allows a single document, image or camera picture.
 */
class SupportCaseAttachmentSelector {
    /**
     * Null until onDocumentSelected runs; a file accepted while the field is null is discarded
     * silently.
     */
    private var onDocumentSelectedCallback: ((RichFile) -> Unit)? = null

    fun onDocumentSelected(callback: (RichFile) -> Unit): SupportCaseAttachmentSelector {
        onDocumentSelectedCallback = callback
        return this
    }

    /**
     * The picker lambdas read the callback field when they fire, so a callback set after launchIn
     * but before the user picks still takes effect.
     */
    fun launchIn(scope: CoroutineScope) {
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
                .setMaxFileSize(5.0)
                .build(),
            onFilesExceedingSizeLimitDetected = {
                scope.launch {
                    // Launched in the caller's scope, so a cancelled scope suppresses this toast.
                    showToast(message = TranslationProvider.translateString("error_file_upload"))
                }
            },
            onFilesSelected = { files ->
                val file = files.firstOrNull() ?: return@selectFiles
                if (file.hasSupportedAttachmentExtension()) {
                    // Reached only for the first file of a non-empty list; for example, an
                    // extension of "JPG" becomes "jpg" and passes.
                    onDocumentSelectedCallback?.invoke(file)
                } else {
                    // Unsupported or missing extensions, such as "zip", land here and show the
                    // upload error toast rather than the callback.
                    scope.launch {
                        showToast(message = TranslationProvider.translateString("error_file_upload"))
                    }
                }
            }
        )
    }
}

/**
 * Lowercase, dot-free extensions accepted besides "pdf"; the lookup lowercases first, so entries
 * in any other case would never match.
 */
private val supportedMediaExtensions = setOf(
    "jpeg", "jpg", "png", "heic", "heif", "webp",
    "mp4", "mov", "m4v", "3gp", "avi", "mkv", "webm"
)

private fun RichFile.hasSupportedAttachmentExtension(): Boolean {
    // Lowercasing makes the check case-insensitive, and a null extension turns into the empty
    // string, which always fails the check.
    val extension = extension.orEmpty().lowercase()
    return extension == "pdf" || extension in supportedMediaExtensions
}
