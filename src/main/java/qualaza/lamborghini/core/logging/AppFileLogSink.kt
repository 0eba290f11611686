/*
 * Extends the logger library's file sink so that each new log file starts with a header describing
 * the app build and the device. The header is written once, during construction, through the
 * parent's print writer. It is then flushed so it reaches the file before any log lines. If the
 * parent exposes no writer, no header is written.
 */
package qualaza.lamborghini.core.logging

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import technology.cariad.cat.logger.sink.FileLogSink

class AppFileLogSink @Throws(IOException::class)
constructor(context: Context, directoryPath: String, filePrefix: String) : FileLogSink(directoryPath, filePrefix) {

    init {
        val appendable = printWriter

        if (appendable != null) {
            // These defaults appear in the header when package info cannot be read: an empty name
            // and a version code of -1.
            var versionName = ""
            var versionCode: Long = -1
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionName = packageInfo.versionName.orEmpty()
                try {
                    // longVersionCode exists from API 28 (P) on; older releases only offer the int
                    // versionCode, which is widened to Long here.
                    versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                } catch (ignored: PackageManager.NameNotFoundException) {
                }

            } catch (ignored: PackageManager.NameNotFoundException) {
            }

            // Locale.US keeps the timestamp format independent of the device locale, for example
            // 03-14 09:05:07:123.
            appendable.println("Log " + context.packageName + " "
                    + SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US).format(Date()))
            appendable.println("------------------------------------------------------------------------------")
            appendable.println("App:         $versionName $versionCode")
            appendable.println(
                "Android:     " + Build.VERSION.RELEASE + " / " + Build.VERSION.SDK_INT
                        + " (" + Build.VERSION.INCREMENTAL + ", " + Build.VERSION.CODENAME + ")"
            )
            appendable.println("Brand:       " + Build.BRAND)
            appendable.println("Model:       " + Build.MODEL)
            appendable.println("Product:     " + Build.PRODUCT)
            appendable.println("Device:      " + Build.DEVICE)
            appendable.println("Fingerprint: " + Build.FINGERPRINT)
            appendable.println("Tags:        " + Build.TAGS)
            appendable.println("Hardware:    " + Build.HARDWARE)
            appendable.println("Locale:      " + Locale.getDefault())
            appendable.println("------------------------------------------------------------------------------")
            // Flushing pushes the header to disk at once instead of leaving it buffered until the
            // first log entry.
            appendable.flush()
        }
    }
}
