/*
 * Downloads a file over HTTP on the IO dispatcher and returns its bytes as a Base64 string. It
 * returns an empty string when the server does not answer 200 or any IOException occurs, including
 * a malformed URL.
 */
package qualaza.lamborghini.core.utils

import android.util.Base64
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getPdfAsBase64StringFromUrl(pdfUrl: String): String = withContext(Dispatchers.IO) {
    var base64Pdf = ""
    try {
        val url = URL(pdfUrl)
        val conn = url.openConnection() as HttpURLConnection
        conn.connectTimeout = 5000
        // Reading responseCode opens the connection. Any other status only disconnects and leaves
        // the result empty.
        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream: InputStream = BufferedInputStream(conn.inputStream)
            val outputStream = ByteArrayOutputStream()
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var len = 0
            // The finally closes the stream and disconnects even if a read fails; that IOException
            // reaches the outer catch, so the result stays empty.
            try {
                while (inputStream.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
            } finally {
                inputStream.close()
                conn.disconnect()
            }
            outputStream.flush()
            // Base64.DEFAULT wraps the output with line breaks, so the string contains newlines.
            base64Pdf = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } else {
            conn.disconnect()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return@withContext base64Pdf
}
