package technology.cariad.cat.logger

/**
 * Receives the messages that [L] hands out (see [L.setup] and [L.addSink]).
 */
interface LogSink {

    fun print(logMessage: LogMessage)

    fun stop()
}
