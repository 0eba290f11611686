/*
 * Extends the file logger so that app, device and OS details are written into the log, either as a
 * header on each newly created print writer when enabled, or on demand through
 * logAppDeviceAndOSInfo. writeAppDeviceAndOSInfo builds the header from three overridable
 * sections. The on-demand path checks the inherited log service, then, under the instance lock,
 * makes sure a writer exists before writing. Internal failures are reported through Sentry's
 * logcat adapter.
 */
package technology.cariad.cat.lcclog.logger.android

import android.content.Context
import android.os.Build
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.FileNotFoundException
import java.io.PrintWriter
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.RejectedExecutionException
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.logger.file.FileLogger

/**
 * A FileLogger with additional app/device/os specific logging functionality.
 */

open class AndroidFileLogger(context: Context, private val appInformation: AppInformation, logDirectory: File, logFilenamePrefix: String, minimumLogLevel: LogLevel, private val shouldLogInfoHeaderInNewFile: Boolean) : FileLogger(logDirectory, logFilenamePrefix, minimumLogLevel) {
    /**
     * Computed once at construction, so later display changes such as rotation do not show up in
     * headers.
     */
    private val screenResolution: String = getScreenResolutionString(context)

    @Throws(FileNotFoundException::class)
    override fun createPrintWriter(logFile: File) = super.createPrintWriter(logFile).also {
        // Runs on the writer the superclass has just created, before that writer is returned.
        if (shouldLogInfoHeaderInNewFile) {
            writeAppDeviceAndOSInfo(it)
        }
    }

    fun logAppDeviceAndOSInfo() {
        // When the service is shut down, only an error report is produced and nothing is written.
        if (logService.isShutdown) logError("logAppDeviceAndOSInfo(): Already stopped. -> Unable to log app, device and os information")
        else try {
            createWriterIfNeededAndLogAppDeviceAndOSInfo()
        } catch (e: RejectedExecutionException) {
            logError("logAppDeviceAndOSInfo(): Already stopped. -> Unable to log app, device and os information", e)
        }
    }

    protected open fun writeAppDeviceAndOSInfo(printWriter: PrintWriter) {
        printWriter.println("Log ${appInformation.packageName} " + Instant.now().truncatedTo(ChronoUnit.MILLIS))
        printWriter.println("------------------------------------------------------------------------------")
        writeAppInfo(printWriter)
        writeDeviceInfo(printWriter)
        writeOSInfo(printWriter)
        printWriter.println("------------------------------------------------------------------------------")
    }

    protected open fun writeAppInfo(printWriter: PrintWriter) {
        val appId = appInformation.appId
        val packageName = appInformation.packageName
        // Missing optional fields print as "N/A"; appId and packageName are non-null and printed
        // as they are.
        val buildType = appInformation.buildType ?: "N/A"
        val buildFlavor = appInformation.buildFlavor ?: "N/A"
        val versionName = appInformation.versionName ?: "N/A"
        val versionCode = appInformation.versionCode ?: "N/A"

        // trimIndent strips the shared leading whitespace and drops the whitespace-only closing
        // line, so that line's different indentation has no effect.
        printWriter.println(
            """
            ==================
            App Information
            ==================
            Application Id:     $appId
            Package:            $packageName
            Build Type:         $buildType
            Flavor:             $buildFlavor
            Version Name:       $versionName
            Version Code:       $versionCode
       """.trimIndent()
        )
    }

    protected open fun writeDeviceInfo(printWriter: PrintWriter) {
        printWriter.println(
            """
            ==================
            Device Information
            ==================
            Brand:              ${Build.BRAND}
            Model:              ${Build.MODEL}
            Device:             ${Build.DEVICE}
            Product:            ${Build.PRODUCT}
            Screen Resolution:  $screenResolution
            Fingerprint:        ${Build.FINGERPRINT}
            Tags:               ${Build.TAGS}
            Hardware:           ${Build.HARDWARE}
        """.trimIndent()
        )
    }

    protected open fun writeOSInfo(printWriter: PrintWriter) {
        printWriter.println(
            """
            ==================
            OS Information
            ==================
            Locale:             ${Locale.getDefault()}
            SDK:                ${Build.VERSION.SDK_INT}
            Codename:           ${Build.VERSION.CODENAME}
            Release:            ${Build.VERSION.RELEASE}
            Incremental:        ${Build.VERSION.INCREMENTAL}
            Base OS:            ${Build.VERSION.BASE_OS}
            Security Patch:     ${Build.VERSION.SECURITY_PATCH}
        """.trimIndent()
        )
    }

    private fun getScreenResolutionString(context: Context) =
        "${context.resources.displayMetrics.widthPixels}x${context.resources.displayMetrics.heightPixels}@${context.resources.displayMetrics.densityDpi}dpi"

    /**
     * Synchronized on this logger, so the writer check, recreation and header write are not
     * interleaved with another call of this method.
     */
    @Synchronized
    private fun createWriterIfNeededAndLogAppDeviceAndOSInfo() {
        try {
            when {
                // A writer is rebuilt when there is none or the file no longer exists; a null
                // logFile counts as missing.
                printWriter == null || logFile?.exists() != true -> {
                    closeFile()
                    createWriter()
                }
            }
        } catch (e: Exception) {
            when {
                // Null messages and access-denied errors are dropped silently, while every other
                // exception is reported; in all cases the file is closed and nothing is written.
                e.message == null -> {}
                e.message?.contains("EACCES") == true -> {}
                e.message?.contains("Permission denied") == true -> {}
                else -> logError("logMessage(): Exception while trying to to log app, device and os information. -> Close file", e)
            }
            closeFile()
            return
        }

        // If the writer is still null at this point, only an error is reported.
        printWriter?.let { writeAppDeviceAndOSInfo(it) } ?: logError("logAppDeviceAndOSInfo(): Unable to to log app, device and os information")
    }

    override fun logError(errorMessage: String, throwable: Throwable?) {
        // Errors go to Sentry's logcat adapter under the fixed tag "AndroidFileLogger".
        SentryLogcatAdapter.e("AndroidFileLogger", errorMessage, throwable)
    }
}
