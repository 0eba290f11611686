package technology.cariad.cat.lcclog

import java.util.concurrent.CopyOnWriteArraySet

object LCCLog {

    interface Logger {
        /**
         * Defaults to accepting every level; override to filter before logMessage is called.
         */
        fun isLoggable(logLevel: LogLevel): Boolean = true

        fun logMessage(logMessage: LogMessage)

        /**
         * Removes the logger from the installed loggers.
         */
        fun uninstall() = uninstall(this)
    }

    const val DEFAULT_MODULE_NAME = "Main"

    /**
     * Stores the loggers installed within the App.
     *
     * The data structure is only optimized for a low number of logger
     * instances.
     */
    private val loggers = CopyOnWriteArraySet<Logger>()

    /**
     * Installs logging to the specified logger.
     *
     * @param logger Logger instance to be installed.
     */
    fun install(logger: Logger) {
        // Set semantics: installing an already installed (equal) logger again is a no-op, so it
        // never receives duplicate messages.
        loggers.add(logger)
    }

    /**
     * Installs logging to a number of specified loggers.
     *
     * @param loggers Instances of logger to be installed.
     */
    fun install(vararg loggers: Logger) {
        loggers.forEach {
            install(it)
        }
    }

    /**
     * Uninstalls logging to the specified logger.
     *
     * @param logger Logger instance to be uninstalled.
     */
    fun uninstall(logger: Logger) {
        // Removing a logger that is not installed does nothing.
        loggers.remove(logger)
    }

    fun uninstall(vararg loggers: Logger) = loggers.forEach { this.uninstall(it) }

    /**
     * Remove all currently installed loggers.
     */
    fun uninstallAllLoggers() = loggers.clear()

    /**
     * Log a message.
     *
     * @param logMessage Message for logging.
     */
    fun log(logMessage: LogMessage) {
        logOnLoggableLoggers(logMessage)
    }

    /**
     * Checks if a logger instance is currently installed in the App.
     * This method is only intended for internal use and unit tests.
     *
     * @param logger Logger instance to check.
     * @return True if the logger is already installed, false otherwise.
     */
    internal fun isInstalled(logger: Logger): Boolean {
        return loggers.contains(logger)
    }

    /**
     * Log on all loggers if the logger is loggable for the given log level.
     */
    private fun logOnLoggableLoggers(logMessage: LogMessage) {
        // Iterates a snapshot of the copy-on-write set, so loggers may install or uninstall others
        // during logging without concurrent-modification errors; such changes apply from the next
        // message.
        loggers.asSequence()
            .filter { it.isLoggable(logMessage.logLevel) }
            .forEach { it.logMessage(logMessage) }
    }
}
