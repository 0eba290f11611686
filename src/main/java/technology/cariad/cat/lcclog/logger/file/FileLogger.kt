package technology.cariad.cat.lcclog.logger.file

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.logMessage

/**
 * Writes all log messages asynchronously into the log files.
 *
 * @property logDirectory the directory where the log files will be stored
 * @property logFilenamePrefix the prefix included in the log file names
 * @property minimumLogLevel the minimum [LogLevel] to be logged
 */
open class FileLogger(
  val logDirectory: File,
  protected val logFilenamePrefix: String,
  private val minimumLogLevel: LogLevel,
) : LCCLog.Logger, Closeable {

  protected var logFile: File? = null
    private set
  protected var printWriter: PrintWriter? = null
    private set

  /**
   * Failures inside write tasks reach logError through this executor.
   */
  protected val logService: ExecutorService = LogExceptionsExecutor { errorMessage, throwable ->
    logError(errorMessage, throwable)
  }

  /**
   * Overrides the [DateTimeFormatter] used to create the log file name.
   */
  protected open val logFilenameDateTimeFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss", Locale.US)
  }

  /**
   * Overrides the file extension used for the log file.
   *
   * Including the leading "." is mandatory!
   */
  protected open val logFileExtension: String = ".txt"

  /**
   * Overrides the [DateTimeFormatter] used to create the log entry date time.
   */
  protected open val logEntryDateTimeFormatter: DateTimeFormatter by lazy {
    DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS", Locale.US)
  }

  override fun uninstall() {
    super.uninstall()
  }

  override fun isLoggable(logLevel: LogLevel): Boolean {
    return logLevel.logInt >= minimumLogLevel.logInt
  }

  /**
   * Writes run on the single logService thread in submission order. Shutdown can still happen
   * between the check and submit, hence the catch.
   */
  override fun logMessage(logMessage: LogMessage) {
    if (!logService.isShutdown) {
      try {
        logService.submit(LogMessageRunnable(logMessage))
      } catch (e: RejectedExecutionException) {
        logError(
          errorMessage = "logMessage(): Already stopped. -> Unable to log message " +
            logMessage.messageWithStackTraceIfAvailable,
          throwable = e,
        )
      }
    } else {
      logError(
        "logMessage(): Already stopped. -> Unable to log message " +
          logMessage.messageWithStackTraceIfAvailable,
      )
    }
  }

  /**
   * Closes the current log file and the [logService].
   *
   * The [FileLogger] cannot be used after calling this method!
   */
  override fun close() {
    // shutdownNow discards queued messages that have not been written yet.
    logService.shutdownNow()
    closeFile()
  }

  /**
   * Flushes all contents in the [PrintWriter].
   */
  @Synchronized
  fun flush() {
    printWriter?.flush()
  }

  /**
   * Flushes the current file and closes the [PrintWriter].
   */
  @Synchronized
  fun closeFile() {
    flush()
    printWriter?.close()
    printWriter = null
    logFile = null
  }

  /**
   * Creates a new empty log file.
   *
   * @return the newly created log file
   */
  protected open fun newLogFile(): File {
    return File(
      logDirectory,
      logFilenamePrefix + "_" + logFilenameDateTimeFormatter.format(
        LocalDateTime.now(),
      ) + logFileExtension,
    )
  }

  protected open fun createPrintWriter(logFile: File): PrintWriter {
    // Autoflush is on, so every println reaches the file immediately.
    return PrintWriter(FileOutputStream(logFile), true)
  }

  /**
   * Formats a single line log message.
   *
   * @param logMessage the complete Message including the formatted date & loglevel
   */
  protected open fun formatLogMessage(logMessage: LogMessage): String {
    val logLevel = logMessage.logLevel.logTag
    // Entry times use the system default zone, while the file name uses LocalDateTime.now().
    val formattedDate = logEntryDateTimeFormatter.format(
      LocalDateTime
        .ofInstant(
          logMessage.logTimestamp,
          ZoneId.systemDefault(),
        )
        .truncatedTo(ChronoUnit.MILLIS),
    )

    return "$formattedDate $logLevel ${logMessage.tag} ${logMessage.messageWithStackTraceIfAvailable}"
  }

  /**
   * Writes the message and an optional stack trace to the log file.
   *
   * @param logMessage the [LogMessage] to be written into file.
   */
  @Synchronized
  protected open fun write(logMessage: LogMessage) {
    if (logService.isShutdown) {
      return
    }
    try {
      // The file is recreated if it was deleted while the writer stayed open. closeFile drops the
      // stale writer first.
      if (printWriter == null || logFile == null || !logFile!!.exists()) {
        closeFile()
        createWriter()
      }

      val formattedMessage = formatLogMessage(logMessage)
      printWriter?.println(formattedMessage)
    } catch (e: Exception) {
      // Permission failures are not reported, but the file is still closed, so the next message
      // tries to create a new file.
      if (e.message?.contains("EACCES") == false &&
        e.message?.contains("Permission denied") == false
      ) {
        logError(
          "logMessage(): Exception while trying to log message $logMessage." +
            " -> Close file",
          e,
        )
      }

      closeFile()
    }
  }

  /**
   * Logs [errorMessage] and [throwable] on stdout with [println].
   *
   * @param errorMessage the user friendly error message
   * @param throwable the optional [Throwable] which caused the error
   */
  protected open fun logError(errorMessage: String, throwable: Throwable? = null) {
    println(errorMessage)
    if (throwable != null) {
      println(throwable.logMessage())
    }
  }

  @Synchronized
  protected fun createWriter() {
    val logFile = newLogFile()
    this.logFile = logFile

    // mkdirs returns false for an existing directory, so isDirectory is checked first. A null
    // parent always throws.
    if (logFile.parentFile?.isDirectory != true && logFile.parentFile?.mkdirs() != true) {
      throw IOException("Could not create directory for log files")
    }

    // createNewFile fails if the name already exists. Names only resolve to the second, so a
    // second file in the same second throws here. write then closes, and the next message retries.
    if (logFile.createNewFile()) {
      printWriter = createPrintWriter(logFile)
    } else {
      throw IOException("Could not create logfile '${logFile.absolutePath}'")
    }
  }

  /**
   * Encapsulates the logging behaviour of [FileLogger.write].
   */
  private inner class LogMessageRunnable(private val logMessage: LogMessage) : Runnable {

    override fun run() {
      write(logMessage)
    }

    override fun toString(): String {
      return "LogMessageRunnable(logMessage=${logMessage})"
    }
  }
}
