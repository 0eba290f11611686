package com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.download_file_utils.MediaDownloaderUtils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.lamborghini_design_system.events.flashBar
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PhotoMenuBottomSheetViewModel(
    private val mediaDownloaderUtils: MediaDownloaderUtils
) : ViewModel() {

    var photoMenuBottomSheetState: MutableStateFlow<PhotoMenuBottomSheetState> =
        MutableStateFlow(PhotoMenuBottomSheetState())
        private set

    /**
     * Downloads a single image to the device gallery (Pictures) using MediaStore.
     *
     * @param context Android context (can be application context).
     * @param imageBytes Raw bytes of the image (PNG/JPEG/WebP).
     * @param fileName File name; the extension inferred from [mimeType] is appended unless already present. Default includes timestamp.
     * @param mimeType MIME type of the image ("image/png", "image/jpeg", "image/webp"). Default "image/png".
     * @return `true` if saved successfully. Throws on failure.
     */
    suspend fun downloadSingleImage(
        context: Context,
        imageBytes: ByteArray?,
        fileName: String = "image_${System.currentTimeMillis()}",
        mimeType: String = "image/png"
    ): Boolean = withContext(Dispatchers.IO) {
        // A null array compares null != false and an empty one true != false, so both end here
        // before any MediaStore row is created.
        if (imageBytes?.isEmpty() != false) {
            genericErrorBottomSheet()
            // The coroutines library treats CancellationException as cancellation, so a coroutine
            // that launched this call ends without reporting a crash.
            throw CancellationException("Image bytes are empty")
        }

        // Infer extension from MIME type.
        val extension = when (mimeType.lowercase(Locale.US)) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> "jpg" // covers "image/jpg" and "image/jpeg"
        }

        // Ensure single, correct extension.
        val displayName = if (fileName.lowercase(Locale.US).endsWith(".$extension")) {
            // Matching ignores case, so "shot.PNG" with "image/png" stays as is, "shot" becomes
            // "shot.png", and "shot.png" with "image/jpeg" becomes "shot.png.jpg".
            fileName
        } else {
            "$fileName.$extension"
        }

        val resolver = context.contentResolver
        val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // While IS_PENDING is 1, the row is hidden from other apps until the bytes are written
            // and the flag is cleared below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        // insert returns null when the provider refuses the row, so there is nothing to clean up
        // yet.
        val item = resolver.insert(collection, values)
        if (item == null) {
            genericErrorBottomSheet()
            throw CancellationException("Failed to insert image metadata.")
        }

        try {
            // use closes the stream even when write throws, before the catch below deletes the
            // row.
            resolver.openOutputStream(item).use { out: OutputStream? ->
                if (out == null) {
                    resolver.delete(item, null, null)
                    genericErrorBottomSheet()
                    throw CancellationException("Failed to open output stream.")
                }
                out.write(imageBytes)
                out.flush()
            }

            // Mark as not pending so it appears in the gallery.
            val clearPending = ContentValues().apply {
                put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            // This runs only after the stream is closed, so the gallery never shows a partly
            // written file.
            resolver.update(item, clearPending, null, null)

            flashBar(TranslationProvider.translateString("media_gallery_download_completed_toast"))
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            genericErrorBottomSheet()
            // A failed delete is only printed, so the caller still receives the original exception
            // e.
            try {
                resolver.delete(item, null, null)
            } catch (deleteError: Exception) {
                deleteError.printStackTrace()
            }
            throw e
        }
    }

    /**
     * Downloads a single image from a URL and saves it locally.
     *
     * Note: fallbackMimeType is currently unused because MimeType.JPEG is always passed.
     *
     * @param context Android context.
     * @param imageUrl Full URL of the image to download.
     * @param fileName File name (without extension). Default includes timestamp.
     * @param fallbackMimeType Fallback MIME type (currently unused).
     */
    fun downloadSingleImageFromUrl(
        context: Context,
        imageUrl: String,
        fileName: String = "image_${System.currentTimeMillis()}",
        fallbackMimeType: String = "image/jpeg"
    ) {
        viewModelScope.launch {
            val success = mediaDownloaderUtils.download(
                url = imageUrl,
                fileName = fileName,
                mimeType = com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType.JPEG
            )

            if (success) {
                flashBar(TranslationProvider.translateString("media_gallery_download_completed_toast"))
            } else {
                genericErrorBottomSheet()
            }
        }
    }

    fun downloadSingleVideo(
        url: String,
        fileName: String
    ) {
        viewModelScope.launch {
            try {
                // An empty name gives "lambo-video.mp4", and "clip.MP4" keeps its name because the
                // check ignores case.
                val baseName = fileName.ifEmpty { "lambo-video" }
                val finalName = if (baseName.endsWith(".mp4", ignoreCase = true)) baseName else "$baseName.mp4"

                val success = mediaDownloaderUtils.download(
                    url = url,
                    fileName = finalName,
                    mimeType = com.dorrabex.qualaza.core.data.utils.download_file_utils.MimeType.MP4
                )

                if (success) {
                    flashBar(TranslationProvider.translateString("download_video_success_message"))
                } else {
                    genericErrorBottomSheet()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Exceptions are printed and an error sheet is shown for them.
                println("Error downloading video: $e")
                genericErrorBottomSheet()
            }
        }
    }

    fun handleDeleteButtonAppearance(shouldShowDeleteButton: Boolean) {
        // update retries the copy if another caller changed the state at the same time, so
        // concurrent toggles don't overwrite each other's fields.
        photoMenuBottomSheetState.update { currentState ->
            currentState.copy(
                isDeleteButtonEnabled = shouldShowDeleteButton,
            )
        }
    }

    fun setDeleteButtonLoading(isLoading: Boolean) {
        photoMenuBottomSheetState.update { currentState ->
            currentState.copy(isDeleteButtonLoading = isLoading)
        }
    }

    fun handleLoadingDownloadButton(isLoading: Boolean) {
        photoMenuBottomSheetState.update { currentState ->
            currentState.copy(isDownloadButtonLoading = isLoading)
        }
    }
}
