/*
 * Opens the design-system file picker for a single image, document or camera photo, capped by
 * setMaxFileSize(5.0), and passes an accepted file to a registered callback. The caller registers
 * the callback with onDocumentSelected, which returns the selector for chaining, and then calls
 * launchIn with a coroutine scope. The picker lambda reads the callback field only when a
 * selection arrives. Files over the size limit, or with an extension other than PDF or a listed
 * media type, get an error toast instead.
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
 * Dedicated document selector for the Send Request form.
 * Allows a single document, image or camera picture.
 */
class SendRequestDocumentSelector {
    /**
     * Stays null until onDocumentSelected is called; until then an accepted file is dropped
     * without any notice.
     */
    private var onDocumentSelectedCallback: ((RichFile) -> Unit)? = null

    fun onDocumentSelected(callback: (RichFile) -> Unit): SendRequestDocumentSelector {
        onDocumentSelectedCallback = callback
        return this
    }

    /**
     * Toasts are launched in the given scope, so if that scope is cancelled before the picker
     * returns, no error toast appears.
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
                        takePhotoLabel = TranslationProvider.translateString("add_document_by_camera"),
                    )
                )
                .setMaxFileSize(5.0)
                .build(),
            onFilesExceedingSizeLimitDetected = {
                scope.launch {
                    showToast(message = TranslationProvider.translateString("error_file_upload"))
                }
            },
            onFilesSelected = { files ->
                val file = files.firstOrNull() ?: return@selectFiles
                if (file.hasSupportedAttachmentExtension()) {
                    // Only the first selected file is checked, and an empty list returns with no
                    // callback and no toast. For example, an extension of "PDF" lowercases to
                    // "pdf" and is accepted.
                    onDocumentSelectedCallback?.invoke(file)
                } else {
                    // A rejected extension, such as "docx", or a missing extension gets the same
                    // error toast as an oversized file.
                    scope.launch {
                        showToast(message = TranslationProvider.translateString("error_file_upload"))
                    }
                }
            }
        )
    }
}

/**
 * Entries must stay lowercase and without a leading dot, because the check lowercases the
 * extension before looking it up.
 */
private val supportedMediaExtensions = setOf(
    "jpeg", "jpg", "png", "heic", "heif", "webp",
    "mp4", "mov", "m4v", "3gp", "avi", "mkv", "webm"
)

private fun RichFile.hasSupportedAttachmentExtension(): Boolean {
    // A null extension becomes the empty string, which is neither "pdf" nor in the set, so such a
    // file is rejected.
    val extension = extension.orEmpty().lowercase()
    return extension == "pdf" || extension in supportedMediaExtensions
}
