package technology.cariad.cat.logger.sink

import java.util.Date

import technology.cariad.cat.logger.LOG_DATE_FORMAT
import technology.cariad.cat.logger.LogLevel

// Cipher transformation used for the encrypted log files, stored as bytes.
internal val ca =
    byteArrayOf(
        65, 69, 83, 47, 79, 70, 66, 47,
        78, 79, 80, 65, 68, 68, 73, 78, 71
    )

/**
 * Maps each level to a one-letter code. Every LogLevel value needs a branch here.
 */
fun getPriority(logLevel: LogLevel): String {
    return when (logLevel) {
        LogLevel.VERBOSE -> "V"
        LogLevel.DEBUG -> "D"
        LogLevel.INFO -> "I"
        LogLevel.WARN -> "W"
        LogLevel.ERROR -> "E"
    }
}

/**
 * One line of a log file or console: date, priority letter, tag and message, e.g.
 * "03-07 14:05:09:042 D/[Main] Foo:12 (main): text".
 */
fun formatLogMessage(timestamp: Date, logLevel: LogLevel, tag: String, message: String): String {
    // LOG_DATE_FORMAT is a shared SimpleDateFormat, which is not thread-safe.
    val date = synchronized(LOG_DATE_FORMAT) { LOG_DATE_FORMAT.format(timestamp) }
    return "$date ${getPriority(logLevel)}/$tag: $message"
}
