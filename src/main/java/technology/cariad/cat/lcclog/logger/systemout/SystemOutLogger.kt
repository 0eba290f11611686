package technology.cariad.cat.lcclog.logger.systemout

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage

/**
 * Writes log entries to stdout by means of [println].
 *
 * @param logEntryDateTimeFormatter How to format a log entry's date and time ([LocalDateTime])
 */
public class SystemOutLogger(
    private val logEntryDateTimeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("MM-dd HH:mm:ss:SSS", Locale.US)
) : LCCLog.Logger {

    /**
     * The time is read when the entry is printed, not when the message was created. Fields are
     * space-separated: time, level tag, tag, then message.
     */
    private fun inPrintFormat(logMessage: LogMessage) =
        "${logEntryDateTimeFormatter.format(
            LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS)
        )} ${logMessage.logLevel.logTag} ${logMessage.tag} ${logMessage.messageWithStackTraceIfAvailable}"

    override fun logMessage(logMessage: LogMessage) = println(inPrintFormat(logMessage))
}
