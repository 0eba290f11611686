/*
 * Forwards messages to the wrapped sink only when they pass a module filter and a level threshold,
 * and passes stop straight through.
 */
package technology.cariad.cat.logger

import java.util.Date

class FilteringLogSink(
    val destinationSink: LogSink,
    val moduleNames: List<String>,
    val minimumLogLevel: LogLevel = LogLevel.VERBOSE,
) : LogSink {
    override fun print(logMessage: LogMessage) {
        // An empty module list drops every message.
        if (moduleNames.contains(logMessage.moduleName.value) &&
            logMessage.logLevel.rawValue >= minimumLogLevel.rawValue
        ) {
            destinationSink.print(logMessage)
        }
    }

    override fun stop() {
        destinationSink.stop()
    }
}
