/*
 * Wraps an optional file and derives its type, MIME type, URI, path, names, size and Base64 forms
 * from it on each read. The GPS location and the PDF cover page are computed once at construction,
 * by helpers that return null on failure. The Base64 text is cached in _base64, filled either by
 * the Base64 constructor or by the first read of base64.
 */
package com.dorrabex.lamborghini_design_system.file_selection

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.unit.IntSize
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

data class RichFile(val file: File?, val id: String = UUID.randomUUID().toString()) {
    private var _base64: String? = null

    /**
     * The same id names the converted file and this instance, and the given text is kept so base64
     * never rereads the file.
     */
    constructor (context: Context, base64: String, id: String = UUID.randomUUID().toString()): this(FileHandlingHelper.convertBase64ToFile(context, base64, id), id) {
        _base64 = base64
    }

    val location: FileLocation? = calculateLocation(file)
    
    /**
     * Rendered once at construction, and only for PDF-typed files; null for a pdf that cannot be read.
     */
    val coverPage: Bitmap? = if (type == FileType.PDF && file != null) coverPageToBitmap(file, 0) else null

    /**
     * Only a "pdf" extension in any case gives PDF; anything else, including no file, counts as
     * IMAGE.
     */
    val type: FileType
        get() = when (extension?.lowercase()) {
            "pdf" -> FileType.PDF
            "jpg" -> FileType.IMAGE
            else -> FileType.IMAGE
        }

    val mimeType: String
        get() = when (type) {
            FileType.IMAGE -> "image/jpeg"
            FileType.PDF -> "application/pdf"
        }

    val uri: Uri
        get() = file?.let { Uri.fromFile(it) } ?: Uri.EMPTY

    val path: Path?
        get() = file?.toPath()

    val completeFileName: String
        get() = file?.name ?: ""

    val fileName: String
        get() = file?.nameWithoutExtension ?: ""

    val extension: String?
        get() = file?.extension

    /**
     * Falls back to 0 when there is no file.
     */
    val size: Int
        get() = file?.length()?.toInt() ?: 0

    fun calculatePixelSize(context: Context): IntSize? {
        return if (type == FileType.IMAGE) uri.calculatePixelSize(context) else null
    }

    /**
     * The file is read and encoded only on the first call; later calls return the cached text.
     */
    val base64: String
        get() = _base64 ?: Base64.encodeToString(Files.readAllBytes(path!!), Base64.NO_WRAP).also { _base64 = it }
    val base64DataUri: String
        get() = "data:$mimeType;base64,$base64"
    /**
     * An estimate of the encoded length: 1000 bytes gives 1340.
     */
    val base64Size: Int
        get() = (size * 1.34).toInt()
}
