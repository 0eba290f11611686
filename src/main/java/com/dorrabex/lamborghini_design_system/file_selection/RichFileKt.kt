@file:JvmName("RichFileKt")

package com.dorrabex.lamborghini_design_system.file_selection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.ui.unit.IntSize
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException

internal fun coverPageToBitmap(file: File, pageIndex: Int): Bitmap? = try {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
        PdfRenderer(fileDescriptor).use { pdfRenderer ->
            // The page is closed before the renderer, and both before the file descriptor.
            pdfRenderer.openPage(pageIndex).use { page ->
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                // A new bitmap starts transparent, so this keeps unpainted page areas white.
                Canvas(bitmap).drawColor(Color.WHITE)

                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                bitmap
            }
        }
    }
} catch (exception: Exception) {
    // A damaged or unreadable pdf has no cover page; what was opened is closed all the same.
    null
}

internal fun calculateLocation(file: File?): FileLocation? =
    if (file != null) {
        try {
            val exif = ExifInterface(file)
            val latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
            val latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
            val longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
            val longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

            // Any ref other than N or E makes the coordinate negative.
            if (latitude!= null && latitudeRef != null && longitude != null && longitudeRef != null)
                FileLocation(
                    (if (latitudeRef == "N") 1 else -1) * latitude.toDegrees(),
                    (if (longitudeRef == "E") 1 else -1) * longitude.toDegrees()
                )
            else null
        } catch (ex: Exception) {
            // Unreadable or non-EXIF files and malformed GPS values yield no location.
            null
        }
    }
    else null

private fun String.toDegrees(): Double {
    // Degree, minute and second rationals: "40/1,26/1,4614/100" gives about 40.4462. Malformed
    // values throw, so calculateLocation gives no location.
    val dms = split(",").map { it.parseRatioValue() }
    return dms[0] + dms[1] / 60 + dms[2] / 3600
}

private fun String.parseRatioValue(): Double = split("/").map { it.toDouble() }.let { it[0] / it[1] }

fun Uri.calculatePixelSize(context: Context): IntSize {
    val options = BitmapFactory.Options().apply {
        // Reads only the header, without allocating pixels.
        inJustDecodeBounds = true
    }

    try {
        context.contentResolver.openInputStream(this).use {
            BitmapFactory.decodeStream(it, null, options)
        }
    } catch (exception: FileNotFoundException) {
        // Unreadable file: fall back to a 1x1 size
        return IntSize(1, 1)
    }

    // These stay -1 if decoding fails; only a missing file gives 1x1.
    return IntSize(options.outWidth, options.outHeight)
}
