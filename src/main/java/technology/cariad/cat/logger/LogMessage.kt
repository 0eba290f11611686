/*
 * Holds one log entry whose text comes from a lambda, and from it derives a tag and a printable
 * message with any throwable appended. Equality, hashing and toString all run the lambda, so they
 * compare the text it produces rather than the function object.
 */
package technology.cariad.cat.logger

import android.util.Log

class LogMessage @JvmOverloads constructor(
    val moduleName: L.ModuleName,
    val logLevel: LogLevel,
    val message: () -> Any?,
    val className: String,
    val lineNumber: Int,
    val threadName: String,
    val throwable: Throwable? = null,
    val containsSensitiveInformation: Boolean = false,
    val millisTimestamp: Long = System.currentTimeMillis(),
) {
    /**
     * Rebuilt on each access, for example "[Logger] Foo:12 (main)" for the Logger module.
     */
    val tag: String get() {
        return "[${moduleName.value}] $className:$lineNumber ($threadName)"
    }

    val logMessage: String get() {
        var composedLogMessage = L.toStringSafe(message)
        throwable?.let {
            // The newline is added only when there is text before the throwable details, so a
            // blank message does not start with an empty line.
            if (composedLogMessage.isNotBlank()) {
                composedLogMessage += "\n"
            }
            composedLogMessage += "Message: ${it.localizedMessage}"
            composedLogMessage += "\nStacktrace: ${Log.getStackTraceString(it)}"
        }
        return composedLogMessage
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogMessage) return false
        if (moduleName != other.moduleName) return false
        if (logLevel != other.logLevel) return false
        if (throwable != other.throwable) return false
        if (containsSensitiveInformation != other.containsSensitiveInformation) return false
        if (className != other.className) return false
        if (lineNumber != other.lineNumber) return false
        if (threadName != other.threadName) return false
        if (millisTimestamp != other.millisTimestamp) return false
        // The message text is compared last because producing it runs the lambda, so this only
        // happens after every other field has matched.
        return L.toStringSafe(message) == L.toStringSafe(other.message)
    }

    override fun hashCode(): Int {
        var result = moduleName.hashCode()
        result = 31 * result + logLevel.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + containsSensitiveInformation.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + lineNumber
        result = 31 * result + threadName.hashCode()
        result = 31 * result + millisTimestamp.hashCode()
        // Hashes the produced text to match equals, so two messages with different lambdas but the
        // same text hash alike.
        result = 31 * result + L.toStringSafe(message).hashCode()
        return result
    }

    override fun toString(): String {
        return "LogMessage(" +
                "millisTimestamp=$millisTimestamp, " +
                "moduleName=$moduleName, " +
                "logLevel=$logLevel, " +
                "throwable=$throwable, " +
                "containsSensitiveInformation=$containsSensitiveInformation, " +
                "message=${L.toStringSafe(message)}, " +
                "className='$className', " +
                "lineNumber=$lineNumber, " +
                "threadName='$threadName'" +
                ")"
    }
}
