package com.dorrabex.lamborghini_design_system.file_selection

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.dorrabex.lamborghini_design_system.extensions.documentsDirectory
import com.dorrabex.lamborghini_design_system.extensions.picturesDirectory
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Class that wraps all the methods to handle files (base64 images, documents, crates files and documents, resize images).
 *
 */
object FileHandlingHelper {

    private const val CACHED_DOCUMENT_PREFIX = ""
    private const val CACHED_IMAGE_PREFIX = ""

    /**
     * Creates image file in the external pictures directory, choosing also the subfolder.
     * @param context - application context
     * @param name - file name
     * @param extension - file extension (with "." prefix)
     * @param subfolder - subfolder for the files caller wants to save
     * @return newly created image file or null
     */
    fun createImageFile(
        context: Context,
        name: String,
        extension: String,
        subfolder: String = CACHED_IMAGE_PREFIX
    ): File? {
        val directory = context.picturesDirectory(subfolder)
        return createFile(name, extension, directory)
    }

    /**
     * Creates pdf file in the external documents directory, choosing also the subfolder.
     * @param context - application context
     * @param name - file name
     * @param extension - file extension (with "." prefix)
     * @param subfolder - subfolder for the files caller wants to save
     * @return newly created pdf file or null
     */
    fun createPdfFile(
        context: Context,
        name: String,
        extension: String,
        subfolder: String = CACHED_DOCUMENT_PREFIX
    ): File? {
        val directory = context.documentsDirectory(subfolder)
        return createFile(name, extension, directory)
    }

    private fun createFile(
        name: String,
        extension: String,
        path: File
    ): File? {
        try {
            path.mkdirs()
            val file = File(path, name + extension)
            // If the file already exists it is kept and returned. Callers then open it for
            // writing, which truncates it.
            file.createNewFile()
            return file
        } catch (e: IOException) {
            // Only IOException becomes null. Other failures reach the caller.
            return null
        }
    }

    /**
     * Takes image or pdf as base64 and saves it in the external pictures or documents directory.
     * @param context - application context
     * @param base64 - data
     * @param id - file name caller wants to give (optional)
     * @param subfolder - subfolder for the files caller wants to save
     * @return newly created file or null
     */
    @Throws(IOException::class)
    fun convertBase64ToFile(
        context: Context,
        base64: String,
        id: String? = null,
        subfolder: String = CACHED_IMAGE_PREFIX
    ): File? {
        // Decoding comes first, so malformed base64 throws before any file is created.
        val imageAsBytes: ByteArray = Base64.decode(base64.toByteArray(), Base64.NO_WRAP)
        val file: File? = when (extractFileType(base64)) {
            FileType.PDF -> createPdfFile(
                context = context,
                name = "${id ?: UUID.randomUUID()}",
                extension = ".pdf",
                subfolder = subfolder
            )
            FileType.IMAGE -> createImageFile(
                context = context,
                name = "${id ?: UUID.randomUUID()}",
                extension = ".jpg",
                subfolder = subfolder
            )
        }
        if (file != null) {
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(imageAsBytes)
            }
            return file
        }
        return null
    }

    /**
     * Gets bytes array of file using url and saves it as a file in a subfolder caller chosen.
     * @param context - application context
     * @param url - file link
     * @param name - file name
     * @param fileType - type of file - after that decision is made what file extension to use
     * @param subfolder - subfolder where file is saved
     * @return newly created file or null
     */
    suspend fun saveRemoteDocumentToFile(
        context: Context,
        url: URL,
        name: String,
        fileType: FileType,
        subfolder: String = CACHED_IMAGE_PREFIX
    ): File? {
        val file = when (fileType) {
            FileType.IMAGE -> createImageFile(context, name, ".jpg", subfolder)
            FileType.PDF -> createPdfFile(context, name, ".pdf", subfolder)
        }
        // The file is created before the download starts.
        file ?: return null
        val downloaded = withContext(Dispatchers.IO) {
            try {
                url.openStream().use { input ->
                    BufferedInputStream(input).use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            val dataBuffer = ByteArray(1024)
                            var bytesRead: Int
                            // Only bytesRead bytes are written, because the last read can fill
                            // less than the buffer. -1 marks end of stream.
                            while (inputStream.read(dataBuffer, 0, 1024).also { bytesRead = it } != -1) {
                                outputStream.write(dataBuffer, 0, bytesRead)
                            }
                        }
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        return if (downloaded) file else null
    }


    /**
     * Anything other than an exact "pdf" match, including a null match, is saved as an image.
     */
    private fun extractFileType(b64: String): FileType = extractMimeType(b64).let {
        if (it == "pdf") FileType.PDF else FileType.IMAGE
    }

    private fun extractMimeType(b64: String): String? {
        val matcher = Pattern.compile("[^:/]\\w+(?=[;,])").matcher(b64)
        return if(matcher.find()) matcher.group(0)?.lowercase() else null
    }

    /**
     * Takes image, resizes it and writes to the file.
     * @param context - application context
     * @param uri - image link
     * @param file - resized file destination path
     * @param resolution - how big can the image be
     * @param compressFormat - image format
     * @param quality - image quality
     */
    suspend fun resizeImageAndWriteToFile(
        context: Context,
        uri: Uri,
        file: File,
        resolution: Int?,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ) {
        withContext(Dispatchers.IO) {
            val bitmap = getBitmapFromUri(context, uri).resizeBitmap(resolution ?: Int.MAX_VALUE)
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(compressFormat, quality, fileOutputStream)
            }
        }
    }

    /**
     * Takes image already stored in the file, fixes its orientation, resizes it and writes to the file.
     * @param file - file with the original image
     * @param resolution - how big can the image be
     * @param compressFormat - image format
     * @param quality - image quality
     */
    suspend fun resizeImageAlreadyStoredInFile(
        file: File,
        resolution: Int?,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ) {
        withContext(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeFile(file.path)
            // The pixels are rotated here, so the rewritten image no longer depends on the
            // orientation tag.
            val matrix = Matrix().apply { preRotate(getExifRotation(file)) }
            val rotatedBitmap =
                Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            // The bitmap and its rotation are read before this stream opens, because opening it
            // truncates the same file the image came from.
            FileOutputStream(file).use { fileOutputStream ->
                rotatedBitmap.resizeBitmap(resolution ?: Int.MAX_VALUE)
                    .compress(compressFormat, quality, fileOutputStream)
            }
        }
    }

    /**
     * A null file or an unreadable tag gives 0. Mirrored and transposed orientations also map to
     * 0, so only plain rotations are corrected.
     */
    private fun getExifRotation(imageFile: File?): Float = imageFile?.let {
        try {
            val orientation = ExifInterface(it.absolutePath)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            0f
        }
    } ?: 0f

    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap =
        withContext(Dispatchers.IO) {
            // get() blocks until Glide finishes and must not run on the main thread, hence the IO
            // context. SIZE_ORIGINAL loads the full-size image, and any shrinking happens
            // afterwards.
            Glide.with(context).asBitmap().load(uri)
                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL).get()
        }

    internal fun Bitmap.resizeBitmap(resolution: Int): Bitmap {
        val shortestEdge = width.toFloat().coerceAtMost(height.toFloat())
        val longestEdge = width.toFloat().coerceAtLeast(height.toFloat())
        val ratio = shortestEdge / longestEdge
        // Images never grow. A null resolution becomes Int.MAX_VALUE, so the bitmap is returned
        // unchanged.
        if (longestEdge <= resolution)
            return this

        // Example: 4000x3000 at resolution 1000 gives ratio 0.75, so 1000x750. A square image
        // takes the else branch and gets resolution on both sides. Truncation can shave a pixel
        // off the short edge.
        val newWidth: Int = if (width > height) resolution else (resolution * ratio).toInt()
        val newHeight: Int = if (width > height) (resolution * ratio).toInt() else resolution
        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }

    /**
     * Checks if file is a pdf or an image.
     * @param documentUri - file uri
     * @param resolver - content resolver
     * @return result of checking
     */
    fun isPdf(documentUri: Uri?, resolver: ContentResolver): Boolean {
        val cR: ContentResolver = resolver
        val mime: MimeTypeMap = MimeTypeMap.getSingleton()
        // An unknown content type or a MIME type with no extension mapping yields false.
        return "pdf".equals(mime.getExtensionFromMimeType(cR.getType(documentUri!!)), ignoreCase = true)
    }
}
