package technology.cariad.cat.logger

import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService

object L {

    data class ModuleName(val value: String)

    /**
     * Copy-on-write lets sinks be added or removed while printToSinks iterates, without locking.
     * Each iteration works on a snapshot.
     */
    private val _sinks: MutableSet<LogSink> = CopyOnWriteArraySet()

    private val logService: ExecutorService = LogExceptionsExecutor("L")

    @JvmStatic
    var isLoggingEnabled: Boolean = true

    @Deprecated(message = "Message is deprecated")
    abstract class Message() : () -> String {
        override fun invoke(): String {
            return onPrintMessage()
        }

        abstract fun onPrintMessage(): String
    }

    /**
     * Print an error message.
     */
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        message: () -> Any?
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = null,
            containsSensitiveInformation = false,
            message = message
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("e(moduleName) { message.onPrintMessage() }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    /**
     * Needed because this overload passes a deprecated Message on to the shared e implementation.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = null,
            containsSensitiveInformation = false,
            message = message
        )

    /**
     * Print an error message.
     */
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: () -> Any?
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("e(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )

    /**
     * Print an error message.
     */
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: () -> Any?
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = null,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("e(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = null,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )

    /**
     * Print an error message.
     */
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("e(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("e(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    /**
     * The suppression covers the call to the deprecated msg helper.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )

    /**
     * Format or print an error message.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("e(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }", imports = ["technology.cariad.cat.logger.L.e"])
    )
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?
    ) =
        e(
            moduleName = moduleName,
            information = generateLogInformation(logLevel = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )

    @Deprecated(
        message = "'Message' is deprecated"
    )
    @JvmStatic
    fun msg(message: String?, arg: Any? = null) =
        object : Message() {
            // Null or blank messages are returned unformatted, with null becoming "".
            override fun onPrintMessage(): String =
                if (message.isNullOrBlank()) {
                    message ?: ""
                } else {
                    try {
                        // Locale.US keeps number formatting independent of the device locale. For
                        // example, "%.1f" with 1.5 gives "1.5", never "1,5". A null arg is printed
                        // as the text "null".
                        String.format(Locale.US, message ?: "", arg ?: "null")
                    } catch (e: Exception) {
                        w(
                            moduleName = MODULE,
                            throwable = e,
                            message = { "printToSinks(): Unable to format string ${message ?: ""} with $arg" }
                        )
                        message ?: ""
                    }
                }
        }

    @Deprecated(
        message = "'Message' is deprecated"
    )
    @JvmStatic
    fun msg(message: String?, vararg args: Any?) =
        object : Message() {
            override fun onPrintMessage(): String =
                if (message.isNullOrBlank() || args.isEmpty()) {
                    message ?: ""
                } else {
                    val argsWithNullText = args.map { it ?: "null" }
                    try {
                        String.format(Locale.US, message ?: "", *args)
                    } catch (e: Exception) {
                        w(
                            moduleName = MODULE,
                            throwable = e,
                            message = { "printToSinks(): Unable to format string ${message ?: ""} with ${args.toList()}" }
                        )
                        message ?: ""
                    }
                }
        }

    data class LogInformation(
        val className: String,
        val lineNumber: Int,
        val threadName: String
    )

    @Deprecated(
        replaceWith = ReplaceWith("isAllowedToLog()", imports = ["technology.cariad.cat.logger.L.isAllowedToLog"]),
        message = "isAllowedToLog(logLevel: LogLevel) is deprecated"
    )
    @JvmStatic
    fun isAllowedToLog(logLevel: LogLevel): Boolean {
        return isAllowedToLog()
    }

    @JvmStatic
    fun isAllowedToLog(): Boolean = isLoggingEnabled && sinks.isNotEmpty()

    @JvmStatic
    fun log(logMessage: LogMessage) {
        // Messages submitted while logging is disabled or no sink exists are dropped, not queued.
        // Sinks then print on logService, not on the caller's thread.
        if(isAllowedToLog()) {
            logService.submit(LogMessageRunnable(logMessage = logMessage))
        }
    }

    /**
     * The default ignored class is L itself. Wrappers can pass their own class name so their
     * frames are skipped as well.
     */
    fun generateLogInformation(
        classNameToIgnoreInStackTrace: String = this@L.javaClass.name,
        logLevel: LogLevel
    ): LogInformation {
        // When nothing would be printed, this skips creating a Throwable and walking the stack. It
        // returns a placeholder with line -1 instead.
        if(!isAllowedToLog()) {
            return LogInformation(
                className = "Logging of $logLevel is disabled",
                lineNumber = -1,
                threadName = Thread.currentThread().name
            )
        }

        // Walks the current stack and picks the first frame outside L and outside the given class,
        // so the logged class and line are those of the code that called the logger. If no such
        // frame exists, this throws an IllegalStateException.
        return Throwable()
            .stackTrace
            .firstOrNull { e ->
                e.className != classNameToIgnoreInStackTrace && e.className != this@L.javaClass.name
            }
            ?.run {
                val className = this.className.split(".").last().let {
                    // Drops purely numeric parts of nested class names so anonymous classes log
                    // under their enclosing name. For example, "com.example.Foo$bar$1" becomes
                    // "Foo$bar".
                    if ("$" in it) {
                        it.split("$")
                            .filterNot { s ->
                                s.toIntOrNull() != null
                            }
                            .joinToString("$")
                    } else {
                        it
                    }
                }

                LogInformation(
                    className = className,
                    lineNumber = this.lineNumber,
                    threadName = Thread.currentThread().name
                )
            }
            ?: error("Only calls from L or $classNameToIgnoreInStackTrace are not expected")
    }

    internal fun printToSinks(logMessage: LogMessage) {
        // Sinks are called in the set's iteration order, one after another, on the thread that
        // runs the submitted task.
        _sinks.forEach {
            it.print(logMessage)
        }
    }

    /**
     * Turns a message lambda into text without letting its exception escape. A lambda that throws
     * yields "Log message invocation failed: ..." and a null result yields "".
     */
    internal fun (() -> Any?).toStringSafe(): String {
        return try {
            this()?.toString()
        } catch (e: Exception) {
            "Log message invocation failed: $e"
        } ?: ""
    }

    private class LogMessageRunnable(
        val logMessage: LogMessage
    ) : Runnable {
        override fun run() {
            printToSinks(logMessage = logMessage)
        }

        override fun toString(): String = "LogMessageRunnable(" +
                "tag='${logMessage.tag}', " +
                "priority=${logMessage.logLevel.rawValue}, " +
                "throwable=${logMessage.throwable}, " +
                "message=${logMessage.message.toStringSafe()}" +
                ")"
    }
}
