/*
 * Holds two PDF helpers that run on the IO dispatcher. The first downloads a PDF over HTTP and
 * returns its bytes as Base64 text, or "" for a non-200 reply or an IOException. The second copies
 * a PDF stream into a temporary cache file, because the renderer needs a file descriptor, and
 * renders each page to a PNG in the cache. It returns the image paths and deletes every image it
 * wrote if any page fails. copy is the read/write loop that loadPdf uses.
 */
package com.dorrabex.qualaza.core.data.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Base64
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun getPdfAsBase64StringFromUrl(pdfUrl: String): String = withContext(Dispatchers.IO) {
    var connection: HttpURLConnection? = null
    try {
        connection = URL(pdfUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000

        // Reading responseCode sends the request; any status other than 200, including other 2xx
        // codes, yields "".
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = BufferedInputStream(connection.inputStream)
            val byteArrayOutputStream = ByteArrayOutputStream()
            var read: Int
            val buffer = ByteArray(1024)
            try {
                while (inputStream.read(buffer).also {
                        read = it
                    } != -1) {
                    byteArrayOutputStream.write(buffer, 0, read)
                }
            } finally {
                inputStream.close()
            }
            byteArrayOutputStream.flush()

            // Base64.DEFAULT inserts line breaks into the output, so callers receive multi-line
            // text.
            val base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            connection.disconnect()

            base64
        } else {
            connection.disconnect()
            ""
        }
    } catch (ioException: IOException) {
        connection?.disconnect()
        ioException.printStackTrace()
        // Throws if the coroutine was cancelled in the meantime, so a cancellation is not returned
        // as an empty result.
        coroutineContext.ensureActive()
        ""
    }
}

suspend fun Context.loadPdf(inputStream: InputStream): List<String> = withContext(Dispatchers.IO) {
    val dir = cacheDir
    val file = File.createTempFile("temp", "pdf", dir)
    file.deleteOnExit()

    val out = FileOutputStream(file)
    out.use { output ->
        copy(inputStream, output)
    }

    val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    var image: File
    val files = mutableListOf<String>()

    try {
        val pdfRenderer = PdfRenderer(fileDescriptor)
        try {
            for (index in 0 until pdfRenderer.pageCount) {
                image = File.createTempFile("PDFpage$index", "png", dir)
                image.mkdirs()
                image.deleteOnExit()

                // Every page is drawn at 1240x1754 px whatever its own size; with a null clip and
                // null matrix the page is scaled to the bitmap.
                val bmp = Bitmap.createBitmap(
                    1240,
                    1754,
                    Bitmap.Config.ARGB_8888
                )
                val page = pdfRenderer.openPage(index)

                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next one is opened.
                try {
                    page.render(
                        bmp,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )
                } finally {
                    page.close()
                }

                FileOutputStream(image).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                files.add(image.absolutePath)
            }
        } finally {
            pdfRenderer.close()
        }
    } catch (e: Throwable) {
        // Pages already written are deleted before rethrowing, so callers get either every path or
        // none.
        files.forEach { File(it).delete() }
        throw e
    } finally {
        // Runs on success and on failure, so the copied PDF never outlives the call.
        fileDescriptor.close()
        file.delete()
    }
    files
}

private fun copy(source: InputStream, target: OutputStream) {
    val buf = ByteArray(8192)
    var length: Int
    // Stops when read returns 0 or less; -1 marks the end of the stream.
    while (source.read(buf).also { length = it } > 0) {
        target.write(buf, 0, length)
    }
}
