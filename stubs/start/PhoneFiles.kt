/*
 * Part of the start command's host (see AppHost.kt): the phone's own photo and document, as the
 * system's photo picker and document picker hand them to an app: a content provider (registered by
 * AppHost under [PhoneFiles.AUTHORITY]) that names, types and opens them. The photo is a plain
 * placeholder picture (one solid colour), the document a one-page PDF; AppHost answers the app's
 * picker with one of them when the person picks.
 */
package start.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

class PhoneFiles : ContentProvider() {
    private val folder: File get() = File(checkNotNull(context).cacheDir, "phone-files").apply { mkdirs() }

    override fun onCreate(): Boolean {
        File(folder, PHOTO).outputStream().use {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0x2E, 0x7D, 0x32)) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        File(folder, DOCUMENT).writeBytes(onePagePdf())
        return true
    }

    override fun getType(uri: Uri): String? = when (uri.lastPathSegment) {
        PHOTO -> "image/jpeg"
        DOCUMENT -> "application/pdf"
        else -> null
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(folder, checkNotNull(uri.lastPathSegment)), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = File(folder, checkNotNull(uri.lastPathSegment))
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            if (file.exists()) addRow(columns.map { if (it == OpenableColumns.SIZE) file.length() else if (it == OpenableColumns.DISPLAY_NAME) file.name else null })
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    /** A PDF of one empty A4 page, its cross-reference table computed from the objects' offsets. */
    private fun onePagePdf(): ByteArray {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { index, body -> pdf.length.also { pdf.append("${index + 1} 0 obj\n$body\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.US_ASCII)
    }

    companion object {
        const val AUTHORITY = "standin.phone.files"
        const val PHOTO = "IMG_0001.jpg"
        const val DOCUMENT = "ownership.pdf"

        fun uri(name: String): Uri = Uri.parse("content://$AUTHORITY/$name")
    }
}
