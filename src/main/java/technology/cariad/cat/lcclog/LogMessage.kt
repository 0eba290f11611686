/*
 * Holds one log record whose text is built lazily from a lambda, and renders it with an optional
 * throwable's trace appended.
 */
package technology.cariad.cat.lcclog

import java.time.Instant

data class LogMessage(val moduleName: String, val logLevel: LogLevel, val message: () -> String, val throwable: Throwable?, val className: String, val threadName: String, val logTimestamp: Instant = Instant.now()) {
    /**
     * Example: module "Net", class "Foo" and thread "main" give the tag "[Net] Foo (main)".
     */
    val tag = "[${moduleName}] $className ($threadName)"

    val messageWithStackTraceIfAvailable: String
        get() {
            // The lambda runs on every read of this property; if it throws, the returned text
            // reports that exception instead of the message.
            val logMsg =
                try {
                    message()
                } catch (e: Exception) {
                    return "Failed to print log message from '$className'\nMessage: ${e.localizedMessage}\nStackTrace:" + e.logMessage()
                }
            throwable ?: return logMsg

            return "$logMsg\nMessage: ${throwable.localizedMessage}\nStackTrace:" + throwable.logMessage()
        }

    override fun toString(): String =
        "LogMessage(moduleName='$moduleName', logLevel=$logLevel, message=${message()}, throwable=$throwable, className='$className', threadName='$threadName', logTimestamp=$logTimestamp)"
}
