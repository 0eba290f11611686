/*
 * Prints each message to standard output as one line built by formatLogMessage, with no redaction,
 * and holds nothing to release on stop.
 */
package technology.cariad.cat.logger.sink

import java.util.Date

import technology.cariad.cat.logger.LogMessage
import technology.cariad.cat.logger.LogSink

/**
 * Sink which simply uses [println] to log messages.
 */
open class SystemOutLogSink: LogSink {

    /**
     * Synchronized so concurrent callers print whole lines one at a time.
     */
    @Synchronized
    override fun print(logMessage: LogMessage) {
        val timestamp = Date(logMessage.millisTimestamp)
        val formattedLogMessage = formatLogMessage(
            timestamp, logMessage.logLevel, logMessage.tag, logMessage.logMessage
        )

        println(formattedLogMessage)
    }

    override fun stop() {
        // Nothing.
    }
}
