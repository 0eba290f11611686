package com.dorrabex.qualaza.core.data.utils.download_file_utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.utils.FileUtils
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Downloads media into the app's download folder, and saves, opens and prepares files for
 * sharing. Failures are logged and reported as false, null or an empty path, never thrown, except
 * where a caller handles them (createFileFromByteArray, openFileWithDefaultApp).
 */
class MediaDownloaderUtils(private val context: Context) {

    private val downloadDir: File
        get() = (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir)
            .also { it.mkdirs() }

    /**
     * Saves the content of [url] as [fileName] (the extension of [mimeType] is added when the name
     * has none). Returns true when the file was written.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun download(
        url: String,
        fileName: String,
        mimeType: MimeType,
        toastOnCompletion: Boolean = false,
    ): Boolean = withContext(Dispatchers.IO) {
        val success = try {
            val bytes = URL(url).openStream().use { it.readBytes() }
            File(downloadDir, fileName.withExtensionOf(mimeType)).writeBytes(bytes)
            true
        } catch (e: Exception) {
            Timber.e(e, "Download of $url failed")
            false
        }
        if (toastOnCompletion) {
            withContext(Dispatchers.Main) {
                val key = if (success) "download_completed" else "download_failed"
                Toast.makeText(context, TranslationProvider.translateString(key), Toast.LENGTH_SHORT).show()
            }
        }
        success
    }

    /** The bytes of the image at [url], or null when it cannot be read. */
    @Suppress("TooGenericExceptionCaught")
    suspend fun downloadImageAsBytes(url: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            URL(url).openStream().use { it.readBytes() }
        } catch (e: Exception) {
            Timber.e(e, "Download of $url failed")
            null
        }
    }

    /**
     * Downloads the image at [url] scaled to [width] x [height] (when given) and turned by [degrees]
     * into the cache, for a home-screen widget to show; returns the file's path, or "" on failure.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun downloadImageForWidget(url: String, width: Int? = null, height: Int? = null, degrees: Float = 0f): String =
        withContext(Dispatchers.IO) {
            try {
                val bytes = URL(url).openStream().use { it.readBytes() }
                val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@withContext ""
                val scaled = if (width != null && height != null) {
                    Bitmap.createScaledBitmap(decoded, width, height, true)
                } else {
                    decoded
                }
                val bitmap = if (degrees == 0f) scaled
                else Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, Matrix().apply { postRotate(degrees) }, true)
                val file = File(context.cacheDir, "widget_${url.hashCode()}.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                file.absolutePath
            } catch (e: Exception) {
                Timber.e(e, "Widget image $url failed")
                ""
            }
        }

    /** Saves [bitmap] as a PNG named [name] among the app's pictures; true when written. */
    @Suppress("TooGenericExceptionCaught")
    fun saveBitmapToGallery(bitmap: Bitmap, name: String): Boolean = try {
        val dir = (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir).also { it.mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    } catch (e: Exception) {
        Timber.e(e, "Saving $name failed")
        false
    }

    /** Writes [bytes] to the cache as [name].[format] and returns the file. */
    fun createFileFromByteArray(bytes: ByteArray, name: String, format: String): File =
        File(context.cacheDir, "$name.${format.lowercase()}").apply { writeBytes(bytes) }

    /** Opens [file] with the app the system picks for its [format]. */
    fun openFileWithDefaultApp(file: File, format: String) {
        val uri = FileUtils.createFileUriFromFileProvider(context, file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, MimeType.fromFileName("x.$format").value)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Saves [pdfBytes] as [fileName].pdf and returns a shareable URI, or null on failure. */
    @Suppress("TooGenericExceptionCaught")
    fun savePdfLocally(pdfBytes: ByteArray, fileName: String): Uri? = try {
        val file = File(downloadDir, fileName.withExtensionOf(MimeType.PDF)).apply { writeBytes(pdfBytes) }
        FileUtils.createFileUriFromFileProvider(context, file)
    } catch (e: Exception) {
        Timber.e(e, "Saving $fileName failed")
        null
    }

    private fun String.withExtensionOf(mimeType: MimeType): String =
        if (contains('.')) this else "$this.${mimeType.name.lowercase()}"
}
