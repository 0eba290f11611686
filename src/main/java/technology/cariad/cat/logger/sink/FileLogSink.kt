/*
 * Writes formatted log lines to a plain UTF-8 text file in pathToLogDirectory, opening the first
 * file while the object is constructed. print hands each message to logService, whose task redacts
 * it if needed, formats it and calls logMessage. logMessage, closeFile, flush, createWriter,
 * logDeviceInfo and stop are synchronized on the instance, so they share printWriter and logFile
 * under one lock. When the writer or file is missing, logMessage opens a fresh timestamped file;
 * after a failure it closes the file so the next message reopens one.
 */
package technology.cariad.cat.logger.sink

import android.content.Context
import android.os.Build

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService

import technology.cariad.cat.logger.LogExceptionsExecutor
import technology.cariad.cat.logger.LogMessage
import technology.cariad.cat.logger.LogSink

/**
 * Sink that logs messages to files.
 *
 * @param pathToLogDirectory the directory where the log files
 * should be created in.
 * @param filePrefix the prefix of the log file.
 */
open class FileLogSink @Throws(IOException::class) constructor(
    protected val pathToLogDirectory: String,
    protected val filePrefix: String
): LogSink {

    /**
     * Formatting and writing run on this executor rather than on the caller's thread; once stop
     * shuts it down, print and logMessage drop messages silently.
     */
    protected val logService: ExecutorService = LogExceptionsExecutor("FileLogSink")
    /**
     * The file currently being written, or null after closeFile until createWriter runs again.
     */
    protected var logFile: File? = null
    /**
     * A null writer means no file is open, which logMessage takes as the cue to reopen.
     */
    protected var printWriter: PrintWriter? = null
    /**
     * Set on every createWriter call: false when a file with the same name already existed.
     */
    protected var isNewLogFile: Boolean = false

    /**
     * A directory that can't be created makes the constructor itself throw IOException.
     */
    init {
        createWriter(filePrefix)
    }

    override fun print(logMessage: LogMessage) {
        if (logService.isShutdown) {
            return
        }

        // If the executor refuses the task, for example because stop shut it down after the
        // isShutdown check, the catch below reports it; the text is redacted there too, so
        // sensitive content never reaches the report.
        try {
            logService
                .submit {
                    // Redaction happens before formatting, so sensitive text never reaches the
                    // file.
                    val message = if (!logMessage.containsSensitiveInformation) {
                        logMessage.logMessage
                    } else {
                        redactSensitiveLogMessage(logMessage.logMessage)
                    }

                    // This is the message's creation time, not the write time, because the task
                    // may run later.
                    val timestamp = Date(logMessage.millisTimestamp)
                    val formattedLogMessage = formatLogMessage(
                        timestamp, logMessage.logLevel, logMessage.tag, message
                    )

                    logMessage(formattedLogMessage)
                }
        } catch (e: Exception) {
            val message = if (!logMessage.containsSensitiveInformation) {
                logMessage.logMessage
            } else {
                redactSensitiveLogMessage(logMessage.logMessage)
            }
            SentryLogcatAdapter.e("FileLogSink","mark(): Already stopped. -> Unable to log message $message.", e)
        }
    }

    /**
     * The whole message is replaced; subclasses can override this to keep the non-sensitive parts.
     */
    protected open fun redactSensitiveLogMessage(logMessage: String): String {
        return "*** REDACTED ***"
    }

    @Synchronized
    override fun stop() {
        // The file is closed before the executor is shut down, so buffered output is flushed
        // first.
        closeFile()
        logService.shutdownNow()
    }

    /**
     * Creates a full filename for a log file from the provided [fileName].
     * Appends a timestamp to it and a ".txt" suffix.
     *
     * @param fileName Relative filename to create the full name from.
     *
     * @return Full filename including the timestamp.
     */
    protected open fun createFileName(fileName: String): String {
        // Names have one-second resolution: prefix app gives a name of the form
        // app_yyyyMMdd-HHmmss.txt, so two files opened within the same second share a name.
        val now = System.currentTimeMillis()
        val date = Date(now)
        val dateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
        val dateString = dateFormat.format(date)

        return "${fileName}_${dateString}.txt"
    }

    /**
     * Creates the log file in [pathToLogDirectory] with the name built
     * by [createFileName].
     *
     * @param fileName Filename of the log file to be created.
     *
     * @return The log file to be used.
     */
    protected open fun createLogFile(fileName: String): File {
        val increasedFileName = createFileName(fileName)

        return File(pathToLogDirectory, increasedFileName)
    }

    /**
     * Creates a PrintWriter for the provided [logFile].
     *
     * @param logFile File to create the PrintWriter for.
     *
     * @return PrintWriter.
     */
    @Throws(FileNotFoundException::class, UnsupportedEncodingException::class)
    protected open fun createPrintWriter(logFile: File): PrintWriter {
        // Opening a PrintWriter on a File truncates any existing content. PrintWriter also does
        // not throw on write errors, so the exceptions logMessage catches come mostly from
        // reopening the file.
        return PrintWriter(logFile, Charsets.UTF_8.name())
    }

    @Synchronized
    protected fun logMessage(message: String) {
        if (logService.isShutdown) {
            return
        }

        try {
            // For example, if the file is deleted by another process, exists() returns false and
            // the next message goes into a new file with a new timestamp.
            if (printWriter == null || logFile == null || logFile?.exists() == false) {
                this.closeFile()
                this.createWriter(filePrefix)
            }

            printWriter?.println(message)
            printWriter?.flush()
        } catch (e: Exception) {
            // Messages containing EACCES or Permission denied are not reported, while a null
            // message is reported. The file is always closed, so the next call tries to reopen it.
            val exceptionMessage = e.message

            // Permission errors are not reported. Exceptions without a message are reported.
            if (exceptionMessage?.contains("EACCES") != true &&
                exceptionMessage?.contains("Permission denied") != true) {
                SentryLogcatAdapter.e("FileLogSink","logMessage(): Exception while trying to log message $message. -> Close file", e)
            }

            this.closeFile()
        }
    }

    /**
     * Writes a header block straight to the open writer, not through logService, and does nothing
     * if no file is open; null arguments are left out.
     */
    @Synchronized
    fun logDeviceInfo(
        context: Context,
        appId: String? = null,
        buildFlavor: String? = null,
        buildType: String? = null,
        versionName: String? = null,
        versionCode: String? = null
    ) {
        this.printWriter?.let { printWriter ->
            printWriter
                .println("Log ${context.packageName} ${getFormattedDate()}")

            printWriter
                .println("------------------------------------------------------------------------------")

            logAppInfo(printWriter, appId, buildFlavor, buildType, versionName, versionCode)
            logDeviceInfo(printWriter, context)
            logOSInfo(printWriter)

            printWriter
                .println("------------------------------------------------------------------------------")
        }

        this.printWriter?.flush()
    }

    /**
     * Each label is padded so that values line up at the same column; the final line ends with two
     * extra newlines to separate the block.
     */
    protected fun logOSInfo(
        printWriter: PrintWriter
    ) {
        printWriter
            .println("OS Information")

        printWriter
            .println("Locale:             ${Locale.getDefault()}")

        printWriter
            .println("SDK:                ${Build.VERSION.SDK_INT}")

        printWriter
            .println("Codename:           ${Build.VERSION.CODENAME}")

        printWriter
            .println("Release:            ${Build.VERSION.RELEASE}")

        printWriter
            .println("Incremental:        ${Build.VERSION.INCREMENTAL}")

        printWriter
            .println("Base OS:            ${Build.VERSION.BASE_OS}")

        printWriter
            .println("Security Patch:     ${Build.VERSION.SECURITY_PATCH}\n\n")
    }

    protected fun logDeviceInfo(
        printWriter: PrintWriter,
        context: Context
    ) {
        printWriter
            .println("Device Information")

        printWriter
            .println("==================")

        printWriter
            .println("Brand:              ${Build.BRAND}")

        printWriter
            .println("Model:              ${Build.MODEL}")

        printWriter
            .println("Device:             ${Build.DEVICE}")

        printWriter
            .println("Product:            ${Build.PRODUCT}")

        printWriter
            .println("Screen Resolution:  ${this.getScreenResololutionString(context)}")

        printWriter
            .println("Fingerprint:        ${Build.FINGERPRINT}")

        printWriter
            .println("Tags:               ${Build.TAGS}")

        printWriter
            .println("Hardware:           ${Build.HARDWARE}")

        printWriter
            .println("")
    }

    protected fun logAppInfo(
        printWriter: PrintWriter,
        appId: String?,
        buildFlavor: String?,
        buildType: String?,
        versionName: String?,
        versionCode: String?
    ) {
        appId
            ?.let {
                printWriter
                    .println("Application Id:     $it")
            }

        buildFlavor
            ?.let {
                printWriter
                    .println("Flavor:             $it")
            }

        buildType
            ?.let {
                printWriter
                    .println("Build Type:         $it")
            }

        versionName
            ?.let {
                printWriter
                    .println("Version Name:       $it")
            }

        versionCode
            ?.let {
                printWriter
                    .println("Version Code:       $it")
            }

        printWriter
            .println("")
    }

    private fun getFormattedDate(): String {
        val dateFormat = SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US)
        return dateFormat.format(Date())
    }

    /**
     * For example, a 1080 by 2400 screen at density 420 gives 1080x2400@420dpi.
     */
    private fun getScreenResololutionString(context: Context) =
        "${context.resources.displayMetrics.widthPixels}x" +
                "${context.resources.displayMetrics.heightPixels}@" +
                "${context.resources.displayMetrics.densityDpi}dpi"

    @Synchronized
    fun flush() {
        printWriter?.flush()
    }

    @Synchronized
    fun closeFile() {
        // After this runs, both fields are null, which makes the next logMessage call open a new
        // file.
        flush()
        printWriter?.close()
        printWriter = null
        logFile = null
    }

    @Synchronized
    @Throws(IOException::class)
    private fun createWriter(fileName: String) {
        val logFile = createLogFile(fileName)

        if (logFile != null) {
            this.logFile = logFile
            val directory: File? = logFile.parentFile

            // The parent directory must exist or be creatable; otherwise an IOException is thrown
            // after logFile has already been reassigned.
            if (directory == null || (!directory.isDirectory && !directory.mkdirs())) {
                throw IOException("Could not create directory for log files")
            }

            // createNewFile returns false when the name already exists, which happens when two
            // files are opened within the same second.
            isNewLogFile = logFile.createNewFile()
            printWriter = createPrintWriter(logFile)
        }
    }
}
