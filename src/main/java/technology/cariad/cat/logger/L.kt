/*
 * Routes log calls to a replaceable set of LogSink objects through one family of overloads per
 * level: v, d, i, w and e. Each overload ends in its level's base function. That function checks
 * isAllowedToLog, packs the module, level, unevaluated message lambda, caller class, line, thread,
 * throwable and sensitivity flag into a LogMessage, and passes it to log. log queues a
 * LogMessageRunnable on logService, and its run calls printToSinks to hand the message to each
 * sink. generateLogInformation finds the caller by walking a fresh stack trace past L. msg turns
 * the deprecated String forms into Message objects that format lazily. Nothing is queued until a
 * sink is registered.
 */
package technology.cariad.cat.logger

import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmStatic

@Suppress("unused")
object L {

    /**
     * Object form of a message lambda. Because it is a () -> String, it fits every message
     * parameter directly, which is how the Message overloads forward it without wrapping. The text
     * is built only when the lambda is invoked, so any state onPrintMessage reads is read at that
     * later moment, not at the log call.
     */
    @Deprecated("Message is deprecated")
    abstract class Message : () -> String {

        /**
         * Delegating here lets code that only knows the function type still reach onPrintMessage.
         */
        override fun invoke() = onPrintMessage()

        /**
         * Called and expected to provide the message content when requested.
         *
         * @return the message to display
         */
        abstract fun onPrintMessage(): String

    }

    /**
     * Module recorded whenever a caller gives none. ModuleName is a data class, so any
     * ModuleName("Main") created elsewhere compares equal to this one.
     */
    @JvmStatic
    val DEFAULT_MODULE = ModuleName("Main")

    /**
     * Single store of registered sinks. CopyOnWriteArraySet copies its backing array on every
     * change, so printToSinks can iterate while setup, addSink or removeSink run on other threads.
     * It keeps insertion order and rejects a sink equal to one already present.
     */
    private val _sinks: MutableSet<LogSink> = CopyOnWriteArraySet()

    /**
     * Returns a fresh read-only copy on each access, so outside code cannot alter the registry
     * through it. isAllowedToLog reads this property, so each such check builds one copy.
     */
    val sinks: Set<LogSink> get() = _sinks.toSet()

    /**
     * Every printToSinks call runs as a task on this executor. log submits one LogMessageRunnable
     * per message, so the logging thread returns before any sink prints.
     */
    internal val logService: ExecutorService = LogExceptionsExecutor("L")

    /**
     * Master switch read by isAllowedToLog. Setting it to false makes every base entry point and
     * log return without queuing anything, and makes generateLogInformation return its placeholder
     * without walking the stack.
     */
    @JvmStatic
    var isLoggingEnabled = true

    @JvmStatic
    var isVerboseLoggingEnabled = true

    @JvmStatic
    var isDebugLoggingEnabled = true

    @JvmStatic
    var isInfoLoggingEnabled = true

    @JvmStatic
    var isWarnLoggingEnabled = true

    @JvmStatic
    var isErrorLoggingEnabled = true

    /**
     * From this point onwards, log messages will be sent to the specified list of sinks. Calling
     * this method again will replace the existing sinks with the new ones.
     *
     * Also see [addSink] and [removeSink] for incrementally adding/removing logger sinks after
     * calling this method.
     *
     * @param sinkList the sinks to which messages should be sent
     */
    @JvmStatic
    fun setup(
        sinkList: List<LogSink>
    ) {
        // Clearing first drops sinks from an earlier setup or addSink unless sinkList names them
        // again. A sink listed twice is kept once because the set rejects equal entries.
        _sinks.clear()
        _sinks.addAll(sinkList)

        // Logged after the new sinks are in place so they can receive it. With an empty sinkList,
        // isAllowedToLog is false and this line is dropped. Example: two sinks of classes A and B
        // give setup(): Log setup completed (2 sinks: A, B).
        v(MODULE) {
            "setup(): Log setup completed (${sinks.size} sinks: ${sinks.joinToString { it.javaClass.simpleName }})"
        }
    }

    /**
     * Adds the given sink to the set of sinks which receive log messages.
     *
     * If the sink has already been added previously, this call will be ignored.
     *
     * @param sink the sink to add to the list
     */
    @JvmStatic
    fun addSink(
        sink: LogSink
    ) {
        // add returns false for a sink equal to one already present, so a repeated call neither
        // changes the set nor logs. The message is queued after the add, so the new sink can
        // receive it.
        if (_sinks.add(sink)) v(MODULE) {
            "addSink(): Added new sink (${sink.javaClass.simpleName})"
        }
    }

    /**
     * Removes the given sink from the list which receives log messages.
     *
     * If the sink is not found in the list, this call will be ignored.
     *
     * @param sink the sink to remove from the list
     */
    @JvmStatic
    fun removeSink(
        sink: LogSink
    ) {
        // Queued before the removal, and even when the sink was never registered. Printing happens
        // later on logService, so whether the departing sink still sees this line depends on when
        // that task runs.
        v(MODULE) {
            "removeSink(): Removing sink (${sink.javaClass.simpleName})"
        }

        // Removal matches by equals and does nothing when no sink matches. Removing the last sink
        // makes isAllowedToLog false, so all later calls are dropped until a sink is added again.
        _sinks.remove(sink)
    }

    fun v(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        val level = LogLevel.VERBOSE
        // The message is only handed on when logging is allowed
        if (isAllowedToLog()) {
            // The LogMessage is built positionally. className and threadName are both Strings, so
            // a change to LogMessage's parameter order could swap them without a compile error.
            // log checks isAllowedToLog again, so this message is still dropped if another thread
            // clears the sinks first.
            log(
                LogMessage(
                    moduleName,
                    level,
                    message,
                    logInformation.className,
                    logInformation.lineNumber,
                    logInformation.threadName,
                    throwable,
                    containsSensitiveInformation
                )
            )
        }
    }

    /**
     * Skips the logInformation parameter and always generates it, so a caller can name a module
     * without building caller details. The default message { "" } gives an empty text when only a
     * throwable or a flag is supplied.
     */
    fun v(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { "" }
    ) = v(
        moduleName,
        generateLogInformation(level = LogLevel.VERBOSE),
        throwable,
        containsSensitiveInformation,
        message
    )

    /**
     * Module-less variant. The named arguments skip moduleName, which then takes DEFAULT_MODULE
     * from the base overload's default. Names are needed because the base overload's first
     * positional parameter is the module.
     */
    fun v(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { "" }
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        containsSensitiveInformation = containsSensitiveInformation,
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param message the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v { message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Calls msg without an argument, so NO_ARG stays in place and the text is never formatted.
     * v("50% done") prints 50% done instead of failing on the percent sign. A null message prints
     * as an empty string.
     */
    fun v(message: String?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param message the message to display
     * @param arg an argument which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * One format argument, applied with Locale.US when the text is requested: v("took %d ms", 42)
     * prints took 42 ms. A null arg is formatted as the text null, so v("user %s", null) prints
     * user null. For a call with exactly two arguments, Kotlin picks this overload over the vararg
     * one.
     */
    fun v(message: String?, arg: Any?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message, arg)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param message the message to display
     * @param args args which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v { if (args.isNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Each element of args becomes one format argument: v("%s of %s", 3, 5) prints 3 of 5, and
     * v("%2$s %1$s", "a", "b") prints b a. An empty array, which a Java caller may pass, leaves
     * the text unformatted.
     */
    fun v(message: String?, vararg args: Any?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message, *args)
    )

    /**
     * Throwable without text. The empty lambda gives an empty string, so all information comes
     * from the throwable and from how each sink renders it.
     */
    @JvmStatic
    fun v(throwable: Throwable?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable
    ) { "" }

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param message the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable) { message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable plus plain text. The text goes through msg with no argument and keeps any percent
     * signs literally.
     */
    fun v(
        throwable: Throwable?,
        message: String?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        message = msg(message)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param message the message to display
     * @param arg an argument which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable plus one format argument. If the conversion does not fit, as in v(t, "%d", "x"),
     * String.format throws. msg then logs a warning about it and returns the raw %d, so this entry
     * still prints its unformatted text.
     */
    fun v(
        throwable: Throwable?,
        message: String?,
        arg: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        message = msg(message, arg)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param message the message to display
     * @param args args which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable plus several format arguments. A call with a throwable, a text and exactly one
     * value binds to the single-argument overload instead of this one.
     */
    fun v(
        throwable: Throwable?,
        message: String?,
        vararg args: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        message = msg(message, *args)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * The sensitivity flag is only carried into the LogMessage; acting on it is left to whatever
     * reads the message. The text is not formatted.
     */
    fun v(
        containsSensitiveInformation: Boolean,
        message: String?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        message = msg(message)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     * @param arg an argument which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Flag plus one format argument. Formatting, and any warning a bad pattern raises, happens
     * only when the text is requested, not during this call.
     */
    fun v(
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        message = msg(message, arg)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     * @param args args which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Flag plus several format arguments: v(false, "%s-%s", 1, 2) prints 1-2. String.format
     * ignores values the pattern does not use.
     */
    fun v(
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        message = msg(message, *args)
    )

    /**
     * Sends the given throwable to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param throwable the throwable to display
     */
    @JvmStatic
    @Deprecated(
        message = "The order of the parameter will change. Either use named parameters or flip the order.",
        replaceWith = ReplaceWith("v(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Older order with the flag first. It records exactly the same LogMessage as v(throwable,
     * containsSensitiveInformation), including the empty text.
     */
    fun v(
        containsSensitiveInformation: Boolean,
        throwable: Throwable?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        containsSensitiveInformation = containsSensitiveInformation
    ) { "" }

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable, flag and plain text. The named arguments bind them to the base overload, whose
     * order puts the throwable before the flag.
     */
    fun v(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        throwable = throwable,
        message = msg(message)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     * @param arg an argument which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable, flag and one format argument: v(t, true, "code %d", 7) prints code 7 with the
     * sensitivity flag set.
     */
    fun v(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        throwable = throwable,
        message = msg(message, arg)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message the message to display
     * @param args args which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable, flag and several format arguments: v(t, false, "%s/%s", "a", 2) prints a/2.
     */
    fun v(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        throwable = throwable,
        message = msg(message, *args)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param message builds the message to display
     */
    @JvmStatic
    fun v(message: () -> Any?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param message provides the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("v { message.onPrintMessage() }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Message form: the object itself is stored as the lambda. If a sink asks for the text while
     * printing, onPrintMessage runs on logService, not on the thread that made this call.
     */
    fun v(message: Message) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param message builds the message to display
     */
    @JvmStatic
    fun v(
        throwable: Throwable?,
        message: () -> Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param message provides the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("v(throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable plus Message. Because the Message is evaluated later, a value it reads that
     * changes after this call appears in its changed form.
     */
    fun v(
        throwable: Throwable?,
        message: Message
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message builds the message to display
     */
    @JvmStatic
    fun v(
        containsSensitiveInformation: Boolean,
        message: () -> Any?
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message provides the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("v(containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Flag plus Message. The flag is recorded, and the Message is stored unevaluated like any
     * lambda.
     */
    fun v(
        containsSensitiveInformation: Boolean,
        message: Message
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        containsSensitiveInformation = containsSensitiveInformation,
        message = message
    )

    /**
     * Sends the given throwable to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     */
    @JvmStatic
    fun v(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        containsSensitiveInformation = containsSensitiveInformation
    ) { "" }

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param throwable the throwable to display
     * @param containsSensitiveInformation `true` when this message contains sensitive information
     * @param message provides the message to display
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("v(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Throwable, flag and Message without a module, so DEFAULT_MODULE applies through the base
     * overload's default.
     */
    fun v(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message
    ) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable = throwable,
        containsSensitiveInformation = containsSensitiveInformation,
        message = message
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param moduleName The module name for the message.
     * @param message The string which should be displayed.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(moduleName = moduleName) { message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Module plus plain text. With no arg, msg returns the text exactly as given.
     */
    fun v(
        moduleName: ModuleName,
        message: String?
    ) = v(
        moduleName = moduleName,
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message)
    )

    /**
     * Sends the given message to the log system with the [LogLevel.VERBOSE] log level.
     *
     * @param moduleName The module name for the message.
     * @param message The string which should be displayed.
     * @param arg an argument which should be inserted into the message before sending to the log
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("v(moduleName = moduleName) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.v")
    )
    /**
     * Module plus one format argument, formatted with Locale.US so the result does not depend on
     * the device locale: v(m, "%.2f", 1.5) prints 1.50, never 1,50.
     */
    fun v(
        moduleName: ModuleName,
        message: String?,
        arg: Any?
    ) = v(
        moduleName = moduleName,
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message, arg)
    )

    /**
     * Logs a string message as verbose with the information of [ModuleName].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, message: String?, vararg args: Any?) {
        // The first two base parameters are filled positionally and the message by name. msg
        // receives the spread array, so each element becomes one format argument.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            message = msg(message, *args)
        )
    }

    /**
     * Logs a [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?) {
        // Module and throwable only. The explicit empty lambda makes the text empty.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable) { message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        // The text is wrapped in a plain lambda instead of msg, so no formatting happens at all. A
        // null text makes the lambda return null, which toStringSafe turns into an empty string,
        // the same result msg would give.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = { message }
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable) { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        // Module, throwable and one format argument. Unlike the plain-text variant, this goes
        // through msg, so v(m, t, "%x", 255) prints ff.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        // Module, throwable and several format arguments. If String.format rejects them, msg's
        // warning is itself a new log call, so it reaches the sinks only while logging is still
        // allowed.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Logs a string message as verbose with the information of [ModuleName].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        // Module, flag and plain text in a lambda. Percent signs stay literal because nothing
        // formats the text.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            containsSensitiveInformation = containsSensitiveInformation,
            message = { message }
        )
    }

    /**
     * Logs a string message as verbose with the information of [ModuleName].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Module, flag and one format argument. Only the NO_ARG sentinel skips formatting, so an
        // explicit null still formats: v(m, true, "id=%s", null) prints id=null.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Logs a string message as verbose with the information of [ModuleName].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        // Module, flag and several format arguments: v(m, false, "%,d items in %s", 1234567, "x")
        // prints 1,234,567 items in x.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Logs a [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // Positional call in the base overload's order: module, caller details, throwable, flag,
        // message. The empty lambda makes the text empty.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            { "" }
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?
    ) {
        // Positional call. The text is captured when this overload runs and, being an immutable
        // String, cannot change before it is printed.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            { message }
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) {
        // Positional call whose fifth argument is the Message from msg. It fits the lambda
        // parameter because Message is a () -> String.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            msg(message, arg)
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?
    ) {
        // Positional call in which each element of args is one format argument: "%S and %s" with
        // "ab", "cd" prints AB and cd.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            msg(message, *args)
        )
    }

    /**
     * Logs a string message as verbose with the information of [ModuleName].
     *
     * @param message The string message which will be logged. Note: The invocation of
     * [Function0.invoke] must not contain logic except for the concrete logging message itself.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, message: () -> Any) {
        // Module plus lambda, forwarded untouched. The KDoc limits what the lambda may contain
        // because it runs later, on request, and does not run at all if no one asks for the text.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            message = message
        )
    }

    /**
     * Logs a [Message] that is lazily formatted as verbose with the information of [ModuleName].
     *
     * @param message The message which will be logged. Note: The invocation of
     * [Message.onPrintMessage] shall not contain logic except
     * for the concrete logging message itself.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName) { message.onPrintMessage() }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, message: Message) {
        // Module plus Message, stored as the lambda with the same lazy timing.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            message = message
        )
    }

    /**
     * Logs a string message including [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     *
     * @param message The string message which will be logged. Note: The invocation of
     * [Function0.invoke] must not contain logic except for the concrete logging message itself.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: () -> Any) {
        // Module, throwable and lambda, forwarded without invoking the lambda.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Logs a [Message] including [throwable] that is lazily formatted as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     *
     * @param message The message which will be logged. Note: The invocation of
     * [Message.onPrintMessage] shall not contain logic except
     * for the concrete logging message itself.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        // Module, throwable and Message. The Message takes the lambda's place one for one.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Attaches [message] as verbose with the information of [moduleName].
     *
     * @param message The string message which will be logged. Note: The invocation of
     * [Function0.invoke] must not contain logic except for the concrete logging [message] itself.
     */
    @JvmStatic
    fun v(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: () -> Any
    ) {
        // Module, flag and lambda. The throwable stays null through the base overload's default.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Logs a [Message] that is lazily formatted as verbose with the information of [moduleName].
     *
     * @param containsSensitiveInformation Flag whether [message] contains sensitive information.
     *
     * @param message The message which will be logged. Note: The invocation of
     *                [Message.onPrintMessage] shall not contain logic except
     *                for the concrete logging message itself.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        // Module, flag and Message, with no throwable attached.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Logs [throwable] as verbose with the information of [moduleName].
     *
     * @param throwable The affiliated throwable object which hold information about the occurred error.
     * @param containsSensitiveInformation Flag whether [throwable] contains sensitive information.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        // Positional call with an empty lambda, so the throwable and the flag carry all the
        // information.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            { "" }
        )
    }

    /**
     * Logs a [Message] including [throwable] that is lazily formatted as verbose with the information of [moduleName].
     * The associated [throwable] - if any - is attached to the log.
     *
     * @param throwable The affiliated throwable object which hold information about the occurred error.
     * @param containsSensitiveInformation Flag whether [throwable] contains sensitive information.
     * @param message The message which will be logged. Note: The invocation of
     *                [Message.onPrintMessage] shall not contain logic except
     *                for the concrete logging message itself.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "v(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = ["technology.cariad.cat.logger.L.v"]
        )
    )
    @JvmStatic
    fun v(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message
    ) {
        // Forwards all four values positionally, with the Message object in the lambda slot.
        v(
            moduleName,
            generateLogInformation(level = LogLevel.VERBOSE),
            throwable,
            containsSensitiveInformation,
            message
        )
    }

    /**
     * Logs [message] as debug, provided logging is allowed.
     */
    fun d(moduleName: ModuleName = DEFAULT_MODULE,
          logInformation: LogInformation,
          throwable: Throwable? = null,
          containsSensitiveInformation: Boolean = false,
          message: () -> Any?) {

        // The base debug function gives logInformation no default, unlike the base verbose one, so
        // every caller must pass it. Each d overload here does so with
        // generateLogInformation(level = LogLevel.DEBUG).
        val level = LogLevel.DEBUG

        // When logging is off or no sink is registered, nothing is built and the lambda is never
        // invoked.
        if (isAllowedToLog()) {
            // Named arguments send each value to the intended LogMessage parameter whatever its
            // position. The base v and e functions pass the same values positionally.
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = level,
                    message = message,
                    className = logInformation.className,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    throwable = throwable,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * Fully defaulted form. Its default message {} returns Unit rather than a string, so a call
     * giving only a throwable carries Unit as its message value, which toStringSafe renders as
     * kotlin.Unit. Forms that pass { "" } give an empty text instead.
     */
    @Suppress("SameParameterValue", "WeakerAccess")
    fun d(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = {}
    ) {
        d(
            moduleName,
            generateLogInformation(level = LogLevel.DEBUG),
            throwable,
            containsSensitiveInformation,
            message
        )
    }

    /**
     * Module-less form. It passes DEFAULT_MODULE explicitly, which matches the base function's own
     * default.
     */
    fun d(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = {}
    ) {
        d(
            moduleName = DEFAULT_MODULE,
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Logs a message as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d { message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(message: String?) {
        // Plain text at debug level, left unformatted: d("100%") prints 100% with no format error.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            message = msg(message)
        )
    }

    /**
     * Logs a message as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(message: String?, arg: Any?) {
        // One format argument. A null arg is replaced with the string null before formatting, so
        // d("%s", null) prints null.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            message = msg(message, arg)
        )
    }

    /**
     * Logs a message as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        // Several format arguments: d("%s", 1, 2) prints 1, because String.format ignores the
        // extra value.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            message = msg(message, *args)
        )
    }

    /**
     * Logs [throwable] as debug with the information of [DEFAULT_MODULE].
     * @param throwable The [Throwable] which will be logged to the receiver.
     */
    @JvmStatic
    fun d(throwable: Throwable?) {
        // Throwable only, with an empty text under DEFAULT_MODULE.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Logs a message containing the throwable information as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable) { message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(throwable: Throwable?, message: String?) {
        // Throwable with plain text through msg, never formatted.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            throwable = throwable,
            message = msg(message)
        )
    }

    /**
     * Logs a message containing the throwable information as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable) { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(throwable: Throwable?, message: String?, arg: Any?) {
        // Throwable with one format argument. A conversion mismatch such as %d with a String makes
        // msg warn and fall back to the raw text.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Logs a message containing the throwable information as debug with the information of [DEFAULT_MODULE].
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(throwable: Throwable?, message: String?, vararg args: Any?) {
        // Throwable with several format arguments. Too few values, as in "%s %s %s" with two, make
        // String.format throw, and msg then returns the unformatted pattern.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Logs a message [message] as debug with the information of [DEFAULT_MODULE].
     * @param containsSensitiveInformation Flag whether message contains sensitive information.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: String?) {
        // Flag with plain text. The flag only rides along in the LogMessage.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message)
        )
    }

    /**
     * Logs a message [message] as debug with the information of [DEFAULT_MODULE].
     * @param containsSensitiveInformation Flag whether message contains sensitive information.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = ["technology.cariad.cat.logger.L.d"]
        )
    )
    @JvmStatic
    fun d(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Flag with one format argument, formatted lazily when the text is requested.
        d(
            logInformation = generateLogInformation(level = LogLevel.DEBUG),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Lambda-only debug form, exposed to Java as a static method that takes a Function0. The
     * lambda is stored without being invoked.
     */
    @JvmStatic
    public fun d(
        message: () -> Any?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
        )
    }

    /**
     * Flag with several format arguments. The elements are typed non-null Any here, unlike the
     * Any? used by the v overloads, so Kotlin callers cannot pass null elements.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any,
    ) {
        // The text is passed by name and the array spread after it, which binds every element to
        // msg's vararg parameter.
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Older argument order, flag first. It produces the same LogMessage as d(throwable,
     * containsSensitiveInformation).
     */
    @Deprecated(
        message = "The order of the parameter will change. Either use named parameters or flip the order.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        throwable: Throwable?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = {
                ""
            },
        )
    }

    /**
     * Message-only form. The object goes straight into the lambda slot.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        message: Message,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
        )
    }

    /**
     * Throwable and lambda, both stored without evaluating the lambda.
     */
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        message: () -> Any?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Throwable and Message. onPrintMessage runs only if the text is requested.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        message: Message,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Flag and lambda. Listing message before the flag has no effect, because both are bound by
     * name.
     */
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        message: () -> Any?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }

    /**
     * Flag and Message, stored lazily.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        message: Message,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }

    /**
     * Throwable then flag, the current order, with an empty text.
     */
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = {
                ""
            },
        )
    }

    /**
     * Throwable, flag and Message under DEFAULT_MODULE.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }

    /**
     * Throwable, flag and plain text. msg(message = message) leaves arg at NO_ARG, so no
     * formatting takes place.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message = message),
        )
    }

    /**
     * Throwable, flag and one format argument, both passed to msg by name: d(t, true, "%c", 'A')
     * prints A.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                arg = arg,
            ),
        )
    }

    /**
     * Throwable, flag and several non-null format arguments, spread into msg.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any,
    ) {
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Module and plain text. The module is passed by name while the caller details are generated
     * here.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        message: String?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = msg(message = message),
        )
    }

    /**
     * Module and one format argument: d(m, "%-4s|", "ab") prints ab followed by two padding spaces
     * and the bar.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        message: String?,
        arg: Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = msg(
                message = message,
                arg = arg,
            ),
        )
    }

    /**
     * Module and several non-null format arguments. A call with a single value binds to the
     * single-argument form instead.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        message: String?,
        vararg args: Any,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Logs an empty message together with the exception.
     */
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
    ) {
        // The empty lambda keeps the text blank, so only the throwable and the module describe the
        // event.
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = {
                ""
            },
        )
    }

    /**
     * Module, throwable and plain text captured in a lambda rather than msg. A null text ends up
     * as an empty string through toStringSafe.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = {
                message
            },
        )
    }

    /**
     * Module, throwable and one format argument via msg, which on a failed format warns and keeps
     * the raw text.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        arg: Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = msg(
                message = message,
                arg = arg,
            ),
        )
    }

    /**
     * Module, throwable and non-null varargs: "%d of %d%%" with 4 and 5 prints 4 of 5%.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        vararg args: Any,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Module, flag and plain text in a lambda, never formatted.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            containsSensitiveInformation = containsSensitiveInformation,
            message = {
                message
            },
        )
    }

    /**
     * Module, flag and one argument via msg. A failed format falls back to the raw text after a
     * warning.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                arg = arg,
            ),
        )
    }

    /**
     * Module, flag and several non-null arguments via msg.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Module, flag and throwable with an empty text. Here the flag comes before the throwable; the
     * module form declared later, with the throwable before the flag, records the same values.
     */
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        throwable: Throwable?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = {
                ""
            },
        )
    }

    /**
     * Module, throwable, flag and plain text wrapped in a lambda, so no formatting step is
     * involved.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = {
                message
            },
        )
    }

    /**
     * Module, throwable, flag and one argument via msg.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                arg = arg,
            ),
        )
    }

    /**
     * Module, throwable, flag and several non-null arguments via msg.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message = message,
                *args,
            ),
        )
    }

    /**
     * Module and lambda. The lambda is stored unevaluated, and the throwable stays null.
     */
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        message: () -> Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
        )
    }

    /**
     * Module and Message, with the Message acting as the lambda.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        message: Message,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
        )
    }

    /**
     * Module, throwable and lambda, forwarded by name.
     */
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: () -> Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Module, throwable and Message.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: Message,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Module, flag and lambda. No throwable is attached.
     */
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: () -> Any?,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }

    /**
     * Module, flag and Message.
     */
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    @JvmStatic
    public fun d(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: Message,
    ) {
        d(
            moduleName = moduleName,
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }

    /**
     * Base info entry point. As in the base debug function, logInformation has no default, so
     * every i overload supplies it from generateLogInformation(level = LogLevel.INFO).
     */
    fun i(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?,
    ) {
        val level = LogLevel.INFO
        // Guard clause form of the same isAllowedToLog check the other base functions wrap around
        // their body. Nothing is built and the lambda never runs while it fails.
        if (! this.isAllowedToLog()) {
            return
        }

        // this is the object L itself, so this.log is the same log every level uses.
        this.log(
            LogMessage(
                moduleName = moduleName,
                logLevel = level,
                message = message,
                className = logInformation.className,
                lineNumber = logInformation.lineNumber,
                threadName = logInformation.threadName,
                throwable = throwable,
                containsSensitiveInformation = containsSensitiveInformation
            )
        )
    }

    /**
     * Form without caller details. The default message { } evaluates to Unit, not an empty string.
     */
    fun i(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { },
    ) {
        // message is listed before the flag, but binding by name makes the order irrelevant.
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message,
            containsSensitiveInformation = containsSensitiveInformation
        )
    }

    /**
     * Module-less form. return with a call that yields Unit behaves like a plain call.
     */
    fun i(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { },
    ) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message,
            containsSensitiveInformation = containsSensitiveInformation
        )
    }

    /**
     * Plain text at info level, never formatted: i("a % b") prints a % b.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(message: String?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message)
        )
    }

    /**
     * One format argument: i("%05d", 42) prints 00042.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(message: String?, arg: Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message, arg)
        )
    }

    /**
     * Several format arguments: i("%s=%s", "k", 1) prints k=1.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message, *args)
        )
    }

    /**
     * Throwable only, with an empty text under DEFAULT_MODULE.
     */
    @JvmStatic
    fun i(throwable: Throwable?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Throwable with plain text through msg.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(throwable: Throwable?, message: String?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = msg(message)
        )
    }

    /**
     * Throwable with one format argument. If String.format throws, the raw text is used after a
     * warning.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(throwable: Throwable?, message: String?, arg: Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Throwable with several format arguments; each element fills one specifier in order.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(throwable: Throwable?, message: String?, vararg args: Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Flag with plain text. The flag only travels in the LogMessage.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(containsSensitiveInformation = containsSensitiveInformation) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(containsSensitiveInformation : Boolean, message: String?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message)
        )
    }

    /**
     * Flag with one format argument, formatted when the text is requested.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        containsSensitiveInformation : Boolean,
        message: String?,
        arg: Any?
    ) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Flag with several format arguments. An empty array passed from Java leaves the text
     * unformatted.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        containsSensitiveInformation : Boolean,
        message: String?,
        vararg args: Any?
    ) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Older flag-first order. It records the same LogMessage as i(throwable,
     * containsSensitiveInformation).
     */
    @Deprecated(
        "The order of the parameter will change. Either use named parameters or flip the order.",
        ReplaceWith(
            "i(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(containsSensitiveInformation : Boolean, throwable: Throwable?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Throwable, flag and plain text.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation : Boolean, message: String?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message)
        )
    }

    /**
     * Throwable, flag and one format argument: i(t, true, "%o", 8) prints 10.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        throwable: Throwable?,
        containsSensitiveInformation : Boolean,
        message: String?,
        arg: Any?
    ) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Throwable, flag and several format arguments.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        throwable: Throwable?,
        containsSensitiveInformation : Boolean,
        message: String?,
        vararg args: Any?
    ) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Lambda-only info form. The lambda is forwarded without being invoked.
     */
    @JvmStatic
    fun i(message: () -> Any?) {
        i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = message
        )
    }

    /**
     * Message-only form. The Message is stored as the lambda.
     */
    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(message: Message) {
        i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = message
        )
    }

    /**
     * Throwable and lambda.
     */
    @JvmStatic
    fun i(throwable: Throwable?, message: () -> Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Throwable and Message, evaluated only on request.
     */
    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i(throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(throwable: Throwable?, message: Message) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Flag and lambda.
     */
    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: () -> Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Flag and Message.
     */
    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i(containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(containsSensitiveInformation : Boolean, message: Message) {
        i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Throwable and flag with an empty text.
     */
    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Throwable, flag and Message.
     */
    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(throwable: Throwable?, containsSensitiveInformation : Boolean, message: Message) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Module and plain text, unformatted.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(moduleName: ModuleName, message: String?) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message)
        )
    }

    /**
     * Module and one format argument, using Locale.US so numbers keep a dot as decimal separator.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        moduleName: ModuleName,
        message: String?,
        arg: Any?
    ) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message, arg)
        )
    }

    /**
     * Module and several format arguments.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        moduleName: ModuleName,
        message: String?,
        vararg args: Any?
    ) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = msg(message, *args)
        )
    }

    /**
     * Module and throwable with an empty text.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Module, throwable and plain text captured directly in a lambda. A null text becomes an empty
     * string through toStringSafe.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = { message }
        )
    }

    /**
     * Module, throwable and one format argument via msg.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        arg: Any?
    ) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Module, throwable and several format arguments via msg.
     */
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    @JvmStatic
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        vararg args: Any?
    ) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Debug overload declared among the info overloads: the Message form taking module, throwable
     * and flag. It logs at DEBUG level like the other d forms.
     */
    @Deprecated(
        "'Message' is deprecated. Please use the function with lambda instead.",
        ReplaceWith(
            "d(" +
                    "moduleName = moduleName, " +
                    "throwable = throwable, " +
                    "containsSensitiveInformation = containsSensitiveInformation) { " +
                    "message.onPrintMessage() }", "technology.cariad.cat.logger.L.d"
        )
    )
    /**
     * Positional call in the base debug order, with the Message in the lambda slot.
     */
    @JvmStatic
    fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message
    ) {
        d(
            moduleName,
            generateLogInformation(level = LogLevel.DEBUG),
            throwable,
            containsSensitiveInformation,
            message
        )
    }

    /**
     * Debug form with module, throwable and flag and an empty text. The flag-before-throwable
     * module form declared earlier records the same values.
     */
    @JvmStatic
    fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean
    ) {
        // The throwable is positional and the rest are named, which is allowed because it sits in
        // its own position.
        return d(
            moduleName,
            generateLogInformation(level = LogLevel.DEBUG),
            throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Module, flag and plain text.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?
    ) {
        // Positional call where null fills the throwable slot. The trailing lambda captures the
        // text, so no formatting is applied.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, containsSensitiveInformation) { message }
    }

    /**
     * Module, flag and one format argument via msg.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Module, flag and several non-null format arguments. The vararg is typed Any here, while
     * other i vararg forms accept Any?.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        // Positional call with null for the throwable and the msg result as the message.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, containsSensitiveInformation, msg(message, *args))
    }

    /**
     * Module, flag and throwable with an empty text, passed positionally with a trailing lambda.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), throwable, containsSensitiveInformation) { "" }
    }

    /**
     * Module, throwable, flag and plain text in a trailing lambda.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?
    ) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), throwable, containsSensitiveInformation) { message }
    }

    /**
     * Module, throwable, flag and one format argument via msg.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?
    ) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Module, throwable, flag and several non-null format arguments.
     */
    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any
    ) {
        // Positional call; the spread array gives one format argument per element.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), throwable, containsSensitiveInformation, msg(message, *args))
    }

    /**
     * Module and lambda. Positional null and false fill the throwable and flag.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, message: () -> Any) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, false, message)
    }

    /**
     * Module and Message, passed positionally with no throwable and the flag false.
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("i(moduleName) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i")
    )
    fun i(moduleName: ModuleName, message: Message) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, false, message)
    }

    /**
     * Module, throwable and lambda. The flag is passed as false explicitly.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: () -> Any) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )
    }

    /**
     * Module, throwable and Message, flag false.
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )
    }

    /**
     * Module, flag and lambda. The throwable stays null by default.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Module, flag and Message.
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "i(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.i")
        )
    )
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: Message) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Module, throwable and flag with an empty text.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Module, throwable, flag and Message, the full argument set for info.
     */
    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    fun i(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message
    ) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Logs an warning.
     *
     * @param [logInformation] Information around where the log was called.
     * @param [containsSensitiveInformation] `true` if this log contains
     * sensitive information, `false` otherwise.
     * @param [throwable] The throwable to log.
     * @param [message] A lambda that can produce a String for logging
     * or string formatting.
     */
    fun w(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        // The local is named logLevel here, but it still reaches LogMessage's logLevel parameter
        // by name. The value is fixed to WARN.
        val logLevel = LogLevel.WARN
        // The warning is built and queued only while logging is allowed; otherwise the lambda is
        // never touched.
        if (isAllowedToLog()) {
            log(
                LogMessage(
                    moduleName = moduleName,
                    logLevel = logLevel,
                    message = message,
                    className = logInformation.className,
                    lineNumber = logInformation.lineNumber,
                    threadName = logInformation.threadName,
                    throwable = throwable,
                    containsSensitiveInformation = containsSensitiveInformation
                )
            )
        }
    }

    /**
     * Logs an warning.
     *
     * @param [moduleName] The module name for this log.
     * @param [containsSensitiveInformation] `true` if this log contains
     * sensitive information, `false` otherwise.
     * @param [throwable] The throwable to log.
     * @param [message] A lambda that can produce a String for logging
     * or string formatting.
     */
    fun w(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = { Unit }
    ) {
        // Forwards everything by name. The default message { Unit } means a call that omits the
        // lambda carries Unit as its message value.
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    fun w(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = { Unit }
    ) {
        // Module-less form that names DEFAULT_MODULE explicitly, matching the base function's
        // default.
        w(
            moduleName = DEFAULT_MODULE,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w { message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(message: String?) {
        // Module and caller details are positional, the message is named. The text is never
        // formatted: w("100%") prints 100%.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = msg(message))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(message: String?, arg: Any?) {
        // One format argument: w("%s items", 3) prints 3 items.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = msg(message, arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(message: String?, vararg args: Any) {
        // Several non-null format arguments spread into msg.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = msg(message, *args))
    }

    @JvmStatic
    fun w(throwable: Throwable?) {
        // Throwable only. The trailing lambda gives an empty text.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable) { "" }
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?) {
        // Throwable with plain text.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = msg(message))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?, arg: Any?) {
        // Throwable with one format argument. A failed format warns again through w and keeps the
        // raw text.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = msg(message, arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?, vararg args: Any) {
        // Throwable with several format arguments.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = msg(message, *args))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, message: String?) {
        // Flag with plain text. The flag is stored with the message.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = msg(message))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Flag with one format argument.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = msg(message, arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        // Flag with several format arguments.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = msg(message, *args))
    }

    @JvmStatic
    @Deprecated(
        message = "The order of the parameter will change. Either use named parameters or flip the order.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // Older flag-first order with an empty text. It records the same as w(throwable,
        // containsSensitiveInformation).
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { "" }
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        // Throwable, flag and plain text.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = msg(message))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Throwable, flag and one format argument.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = msg(message, arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        // Throwable, flag and several format arguments.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = msg(message, *args))
    }

    @JvmStatic
    fun w(message: () -> Any?) {
        // Lambda-only warning. DEFAULT_MODULE comes from the base default.
        w(logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(message: Message) {
        // Message-only warning. The Message stands in for the lambda.
        w(logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: () -> Any?) {
        // Throwable and lambda.
        w(logInformation = generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message)
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(throwable: Throwable?, message: Message) {
        // Throwable and Message.
        w(logInformation = generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: () -> Any?) {
        // Flag and lambda.
        w(
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(containsSensitiveInformation: Boolean, message: Message) {
        // Flag and Message.
        w(
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        // Throwable and flag. The trailing lambda keeps the text empty.
        w(
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
        ) { "" }
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        // Throwable, flag and Message.
        w(
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName) { message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module and plain text. The module is positional and the rest named.
     */
    fun w(moduleName: ModuleName, message: String?) {
        w(moduleName, logInformation = generateLogInformation(level = LogLevel.WARN), message = msg(message))
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module and one format argument: w(m, "%b", true) prints true.
     */
    fun w(
        moduleName: ModuleName,
        message: String?,
        arg: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            message = msg(message, arg),
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module and several format arguments, nulls allowed as elements.
     */
    fun w(
        moduleName: ModuleName,
        message: String?,
        vararg args: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            message = msg(message, *args),
        )
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?) {
        // Module and throwable. A positional call with a trailing empty lambda.
        w(moduleName, generateLogInformation(level = LogLevel.WARN), throwable) { "" }
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable) { message }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        // Module, throwable and plain text captured in a trailing lambda.
        w(moduleName, generateLogInformation(level = LogLevel.WARN), throwable) { message }
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, throwable and one format argument via msg.
     */
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        arg: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            message = msg(message, arg),
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, throwable and several format arguments via msg.
     */
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: String?,
        vararg args: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            message = msg(
                message,
                *args,
            ),
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, flag and plain text in a lambda. Percent signs stay literal.
     */
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = { message },
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "w(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            "technology.cariad.cat.logger.L.w",
        ),
    )
    /**
     * Module, flag and one format argument.
     */
    fun w(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg),
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "w(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.w",
        ),
    )
    /**
     * Module, flag and several format arguments.
     */
    fun w(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args),
        )
    }

    /**
     * Module, flag and throwable with an empty text.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" },
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, throwable, flag and plain text in a lambda.
     */
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { message },
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, throwable, flag and one format argument.
     */
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        arg: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg),
        )
    }

    /**
     * @suppress Old syntax to print messages. No longer supported, use the lamda instead.
     */
    @JvmStatic
    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * Module, throwable, flag and several format arguments.
     */
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any?,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(
                message,
                *args,
            ),
        )
    }

    /**
     * Module and lambda, forwarded unevaluated.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            message = message,
        )
    }

    /**
     * Module and Message.
     */
    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(moduleName) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(moduleName: ModuleName, message: Message) {
        w(moduleName, logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    /**
     * Module, throwable and lambda. msg's own format-failure warnings come through this overload.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Module, throwable and Message.
     */
    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            message = message,
        )
    }

    /**
     * Module, flag and lambda.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * Module, flag and Message.
     */
    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: Message,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * Module, throwable and flag with an empty text.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" },
        )
    }

    /**
     * Module, throwable, flag and Message.
     */
    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: Message,
    ) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * Base error entry point. Like debug, info and warn, it needs the caller details passed in;
     * every e overload generates them with LogLevel.ERROR.
     */
    fun e(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?,
    ) {
        val level = LogLevel.ERROR

        // One-line guard. When it returns, no LogMessage exists and the lambda is never invoked.
        if (!isAllowedToLog()) return

        // Positional construction, like the base verbose function. The order must follow
        // LogMessage's parameters, where the two String fields could be swapped without any
        // compile error.
        log(
            LogMessage(
                moduleName,
                level,
                message,
                logInformation.className,
                logInformation.lineNumber,
                logInformation.threadName,
                throwable,
                containsSensitiveInformation,
            ),
        )
    }

    /**
     * Form without caller details. The default { Unit } gives Unit as the message value when the
     * lambda is omitted.
     */
    fun e(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { Unit },
    ) {
        // All values by name; logInformation is generated here, so the stack walk reports the
        // caller of this overload.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    fun e(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { Unit },
    ) {
        // Module-less form. The base default supplies DEFAULT_MODULE.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * Log message in raw form at error level.
     *
     * @param message Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(message: String?) {
        // Plain text, never formatted, so a literal percent sign is safe.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message)
        )
    }

    /**
     * Log message at error level.
     *
     * @param message Formatted debug information that might help the developer.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(message: String?, arg: Any?) {
        // One format argument: e("code %d", 500) prints code 500.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message, arg)
        )
    }

    /**
     * Log message at error level.
     *
     * @param message Formatted debug information that might help the developer.
     * @param args Optional format strings.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        // Several format arguments, each filling one specifier in order.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message, *args)
        )
    }

    /**
     * Log an occurred throwable at error level.
     *
     * @param throwable  Optional error that might have occurred
     */
    @JvmStatic
    fun e(throwable: Throwable?) {
        // Throwable only, with an empty text.
        e(
            logInformation = generateLogInformation(
                level = LogLevel.ERROR,
            ),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Log an occurred throwable with debug information at error level
     *
     * @param throwable  Error that occurred
     * @param message     Debug information that might help the developer
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "e(throwable) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, message: String?) {
        // Throwable with plain text.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = msg(message)
        )
    }

    /**
     * Log an occurred throwable with debug information at error level
     *
     * @param throwable  Error that occurred
     * @param message     Debug information that might help the developer. Has to be formatted.
     * @param arg        Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "e(throwable) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, message: String?, arg: Any?) {
        // Throwable with one format argument. A null arg formats as null.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Log an occurred throwable with debug information at error level
     *
     * @param throwable  Error that occurred
     * @param message     Debug information that might help the developer. Has to be formatted.
     * @param args        Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(throwable) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
        // Throwable with several format arguments. Too few values make msg fall back to the raw
        // pattern.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Log a message at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?) {
        // Flag with plain text.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Flag with one format argument.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param args Optional format parameters.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(containsSensitiveInformation = containsSensitiveInformation) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        // Flag with several format arguments.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param throwable  Error that occurred.
     */
    @Deprecated(
        message = "The order of the parameter will change. Either use named parameters or flip the order.",
        replaceWith = ReplaceWith(
            expression = "e(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // Older flag-first order with an empty text.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message     Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        // Throwable, flag and plain text.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message)
        )
    }

    /**
     * Log a formatted message at error level along with an occurred [throwable].
     *
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Throwable, flag and one format argument.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Log a formatted message at error level along with an occurred [throwable].
     *
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param args Optional format parameters.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        // Throwable, flag and several format arguments.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param message Lambda producing message that might help the developer.
     */
    @JvmStatic
    fun e(message: () -> Any) {
        // The lambda is forwarded without being invoked; its return type here is the non-null Any.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param message Formatted debug information that might help the developer.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "e { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(message: Message) {
        // The Message is stored as the lambda and read only on request.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param throwable  Error that occurred.
     * @param message     Lambda producing debug information that might help the developer.
     */
    @JvmStatic
    fun e(throwable: Throwable?, message: () -> Any) {
        // Throwable and lambda, forwarded together.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param throwable  Error that occurred.
     * @param message Formatted debug information that might help the developer.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "e(throwable) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, message: Message) {
        // Throwable and Message.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Lambda producing message that might help the developer.
     */
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: () -> Any) {
        // Flag and lambda.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message that might help the developer.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "e(containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: Message) {
        // Flag and Message.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     */
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean) {
        // Throwable and flag. The empty lambda keeps the text blank.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted debug information that might help the developer.
     */
    @Deprecated(
        message = "'Message' es deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "e(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: Message) {
        // Throwable, flag and Message.
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * Log a message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param message Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, message: String?) {
        // Module and plain text, unformatted.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param message Formatted message.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, message: String?, arg: Any?) {
        // Module and one format argument, using Locale.US.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message, arg)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param message Formatted message.
     * @param args Optional format parameters.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, message: String?, vararg args: Any?) {
        // Module and several format arguments.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            message = msg(message, *args)
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param throwable  Error that occurred.
     */
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?) {
        // Module and throwable with an empty text.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = { "" }
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param throwable  Error that occurred.
     * @param message     Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, throwable = throwable) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        // Module, throwable and plain text captured in a lambda rather than msg.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = { message }
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param throwable Error that occurred.
     * @param message Formatted message.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, throwable = throwable) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        // Module, throwable and one format argument via msg.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = msg(message, arg)
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param throwable Error that occurred.
     * @param message Formatted message.
     * @param args Optional format parameters.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, throwable = throwable) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        // Module, throwable and several format arguments via msg.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            message = msg(message, *args)
        )
    }

    /**
     * Log a message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?) {
        // Module, flag and plain text in a lambda.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = { message }
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param arg Format argument.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        // Module, flag and one format argument.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

    /**
     * Log a formatted message at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message Formatted message.
     * @param args Optional format parameters.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { ef (args.esNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any?) {
        // Module, flag and several format arguments.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )
    }

    /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param throwable  Error that occurred.
     */
    @JvmStatic
    fun e(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // Positional call with a trailing empty lambda: module, caller details, throwable, then
        // flag.
        e(moduleName, generateLogInformation(level = LogLevel.ERROR), throwable, containsSensitiveInformation) { "" }
    }

     /**
     * Log an occurred [throwable] at error level.
     *
     * @param moduleName Represents the name of the module, represented by the scope of the logging call.
     * @param throwable  Error that occurred.
     * @param containsSensitiveInformation Marks whether or not the log entry contains sensitive user-specific data.
     * @param message     Debug information that might help the developer.
     */
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function " +
                "with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "e(moduleName = moduleName, throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        // Positional call. The trailing lambda returns the text as given, and null becomes an
        // empty string in toStringSafe.
        e(moduleName, generateLogInformation(level = LogLevel.ERROR), throwable, containsSensitiveInformation) { message }
    }

    /**
     * Its own type keeps overloads such as v(ModuleName, String?) apart from v(String?, Any?) in
     * resolution. As a data class it compares by value.
     */
    data class ModuleName(val value: String)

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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
     * The suppression covers the use of the deprecated Message type in this signature.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
    /**
     * Same suppression for the throwable and Message form. The flag is passed as false.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        throwable: Throwable?,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
    /**
     * Same suppression. The throwable is passed as null.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun e(
        moduleName: ModuleName,
        containsSensitiveInformation: Boolean,
        message: Message
    ) =
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
    /**
     * Same suppression for the full module, throwable, flag and Message form.
     */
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
     * Suppressed because the deprecated msg is called. The single arg is formatted lazily.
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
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
    /**
     * Suppressed because the deprecated msg is called with the spread array.
     */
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
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, *args)
        )

    /**
     * Sentinel default for msg's arg. It is compared by identity, so no value a caller passes,
     * null included, matches it. That lets msg tell no argument given apart from a null argument.
     */
    private val NO_ARG = Any()

    /**
     * Adapts a text and one optional argument into a Message. Nothing is formatted here; the
     * anonymous object keeps both and formats each time onPrintMessage runs. Examples: msg("a %s")
     * gives a %s, msg("a %s", 1) gives a 1, msg("a %s", null) gives a null, and msg(null, 1) gives
     * an empty string.
     */
    @Deprecated(
        message = "'Message' is deprecated"
    )
    @JvmStatic
    fun msg(message: String?, arg: Any? = NO_ARG) =
        object : Message() {
            // Null or blank messages, and messages given without an arg, are returned unformatted,
            // with null becoming "".
            override fun onPrintMessage(): String =
                if (message.isNullOrBlank() || arg === NO_ARG) {
                    message ?: ""
                } else {
                    try {
                        // Locale.US fixes separators: msg("%.2f", 1.5) gives 1.50. A null arg is
                        // swapped for the text null first, which %s prints as null but %d rejects,
                        // so msg("%d", null) falls into the catch and returns %d.
                        String.format(Locale.US, message ?: "", arg ?: "null")
                    } catch (e: Exception) {
                        // Reported through w under MODULE with the exception attached. That call
                        // walks the stack from inside this anonymous Message, whose class name
                        // differs from L's and so is not skipped. It goes through the same enable
                        // check and queue as any other message.
                        w(
                            moduleName = MODULE,
                            throwable = e,
                            message = { "printToSinks(): Unable to format string ${message ?: ""} with $arg" }
                        )
                        // Returning the raw text means a bad pattern still yields a message
                        // instead of losing it.
                        message ?: ""
                    }
                }
        }

    /**
     * Vararg counterpart of the single-argument msg. A null or blank text, or an empty array,
     * skips formatting; otherwise each element is one format argument.
     */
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
                        // Example: msg("%s/%s", "a", 2) gives a/2. Too few elements, as in msg("%s
                        // %s", 1), throw MissingFormatArgumentException into the catch.
                        String.format(Locale.US, message ?: "", *args)
                    } catch (e: Exception) {
                        // Same fallback as the single-argument form. The warning shows the
                        // arguments as a list, for example [1].
                        w(
                            moduleName = MODULE,
                            throwable = e,
                            message = { "printToSinks(): Unable to format string ${message ?: ""} with ${args.toList()}" }
                        )
                        message ?: ""
                    }
                }
        }

    /**
     * Caller details captured at the log call: the simple class name with numeric $ segments
     * removed, the line number and the calling thread's name. The base entry points copy these
     * three fields into the LogMessage. The placeholder from generateLogInformation uses -1 as the
     * line.
     */
    data class LogInformation(
        val className: String,
        val lineNumber: Int,
        val threadName: String
    )

    /**
     * Ignores logLevel and returns the same answer as the parameterless check.
     */
    @Deprecated(
        replaceWith = ReplaceWith("isAllowedToLog()", imports = ["technology.cariad.cat.logger.L.isAllowedToLog"]),
        message = "isAllowedToLog(logLevel: LogLevel) is deprecated"
    )
    @JvmStatic
    fun isAllowedToLog(logLevel: LogLevel): Boolean {
        return isAllowedToLog()
    }

    /**
     * Both conditions are needed: logging switched on and at least one registered sink. Every base
     * entry point, log and generateLogInformation ask this, so removing all sinks silences logging
     * as fully as setting isLoggingEnabled to false.
     */
    @JvmStatic
    fun isAllowedToLog(): Boolean = isLoggingEnabled && sinks.isNotEmpty()

    /**
     * Public entry that queues a ready-made LogMessage. It checks again, so a message built while
     * logging was allowed is dropped if logging was switched off or the last sink removed before
     * this point. Each message is its own task, so the order sinks see messages in depends on how
     * logService runs its tasks.
     */
    @JvmStatic
    fun log(logMessage: LogMessage) {
        if(isAllowedToLog()) {
            logService.submit(LogMessageRunnable(logMessage = logMessage))
        }
    }

    /**
     * Finds the code that called into L. classNameToIgnoreInStackTrace lets a wrapper around L
     * name its own class so its frames are skipped as well. L's own class is always skipped. The
     * result carries the caller's simple class name, line and current thread.
     */
    fun generateLogInformation(
        classNameToIgnoreInStackTrace: String = this@L.javaClass.name,
        level: LogLevel
    ): LogInformation {
        // Skipping the stack walk when nothing would be printed avoids creating a Throwable. The
        // placeholder class text is Logging of followed by the level, and the line is -1.
        if(!isAllowedToLog()) {
            return LogInformation(
                className = "Logging of $level is disabled",
                lineNumber = -1,
                threadName = Thread.currentThread().name
            )
        }

        // The first frame comes from this function, followed by L's overloads, so the first frame
        // whose class is neither L nor the ignored class is the caller. Names are compared
        // exactly, so nested classes of L, which have names of their own, are not skipped. If no
        // frame qualifies, error() throws IllegalStateException back to the caller.
        return Throwable()
            .stackTrace
            .firstOrNull { e ->
                e.className != classNameToIgnoreInStackTrace && e.className != this@L.javaClass.name
            }
            ?.run {
                // Keeps only the part after the last dot. For example,
                // com.example.ui.Screen$onClick$1 becomes Screen$onClick$1, and the next step
                // turns it into Screen$onClick.
                val className = this.className.split(".").last().let {
                    // Purely numeric segments, such as the index of an anonymous class or lambda,
                    // are dropped so entries from the same named class share one name. A name with
                    // no $ is kept as it is.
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

                // threadName is read here, before the message is queued, so it names the thread
                // that made the log call, not the logService thread that later prints.
                // StackTraceElement reports a negative line when none is available.
                LogInformation(
                    className = className,
                    lineNumber = this.lineNumber,
                    threadName = Thread.currentThread().name
                )
            }
            ?: error("Only calls from L or $classNameToIgnoreInStackTrace are not expected")
    }

    /**
     * Runs on logService through LogMessageRunnable and hands the same LogMessage to every sink,
     * in the order they were added. Iterating _sinks directly is allowed while other threads
     * change it, because a CopyOnWriteArraySet iterator walks the contents present when iteration
     * began.
     */
    internal fun printToSinks(logMessage: LogMessage) {
        _sinks.forEach {
            it.print(logMessage)
        }
    }

    /**
     * Evaluates a message lambda for display and does not let an Exception escape. A failure
     * becomes Log message invocation failed: plus the exception's text, and a null result becomes
     * an empty string. Example: { null } gives an empty string, and { error("x") } gives Log
     * message invocation failed: java.lang.IllegalStateException: x. Only Exception is caught, so
     * an Error still propagates.
     */
    internal fun toStringSafe(message: () -> Any?): String {
        return try {
            message()?.toString()
        } catch (e: Exception) {
            "Log message invocation failed: $e"
        } ?: ""
    }

    /**
     * Task that log submits to logService. It holds one LogMessage and prints it to the sinks
     * present when it runs, which may differ from those present when the message was queued.
     */
    private class LogMessageRunnable(
        val logMessage: LogMessage
    ) : Runnable {
        override fun run() {
            printToSinks(logMessage = logMessage)
        }

        /**
         * Describes the task, for example when an executor reports it. The message text comes
         * through toStringSafe, so a failing lambda cannot make toString throw. Calling toString
         * does run the message-building code.
         */
        override fun toString(): String = "LogMessageRunnable(" +
                "tag='${logMessage.tag}', " +
                "priority=${logMessage.logLevel.rawValue}, " +
                "throwable=${logMessage.throwable}, " +
                "message=${toStringSafe(logMessage.message)}" +
                ")"
    }
}
