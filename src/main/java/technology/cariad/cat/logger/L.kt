package technology.cariad.cat.logger

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService

/**
 * Most members here are public API for callers elsewhere, so the unused warnings are suppressed.
 */
@Suppress("unused")
object L {

    /**
     * New code should pass a lambda instead. The Message overloads only forward to the lambda
     * forms.
     */
    @Deprecated("Message is deprecated")
    abstract class Message : () -> String {

        /**
         * Because Message is a () -> String, an instance can be passed wherever a () -> Any?
         * message is expected. onPrintMessage runs only when the lambda is invoked.
         */
        override fun invoke() = onPrintMessage()

        /**
         * Called and expected to provide the message content when requested.
         *
         * @return the message to display
         */
        abstract fun onPrintMessage(): String

    }

    @JvmStatic
    val DEFAULT_MODULE = ModuleName("Main")

    /**
     * A copy-on-write set lets setup, addSink and removeSink run while other threads iterate the
     * sinks, without a ConcurrentModificationException. Duplicates are decided by equals.
     */
    private val _sinks: MutableSet<LogSink> = CopyOnWriteArraySet()
    /**
     * This returns a copy, so callers cannot change the registered sinks through it. Later
     * addSink/removeSink calls do not alter a copy already taken.
     */
    val sinks: Set<LogSink> get() = _sinks.toSet()

    /**
     * This is internal, so only this module can submit work to the executor.
     */
    internal val logService: ExecutorService = LogExceptionsExecutor("L")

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
        // The old sinks are dropped first and the list is then added as a set. Duplicates in
        // sinkList collapse to one entry, and an empty list leaves no sinks at all.
        _sinks.clear()
        _sinks.addAll(sinkList)

        // This runs after the set is replaced, so only the new sinks receive it. The count comes
        // from the set, so a sink listed twice in sinkList is counted once.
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
        // The sink is added before the message is built, so the new sink receives its own "Added"
        // notice. When add returns false, the sink was already present and nothing is logged.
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
        // The notice is sent before the sink is removed, so the sink being removed still receives
        // it. The notice is logged even when the sink was never registered, because removal only
        // happens afterwards.
        v(MODULE) {
            "removeSink(): Removing sink (${sink.javaClass.simpleName})"
        }

        _sinks.remove(sink)
    }

    fun v(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation = generateLogInformation(level = LogLevel.VERBOSE),
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?
    ) {
        // The message lambda is never invoked in this method. It is stored in the LogMessage, so
        // nothing is built here when logging is not allowed.
        val level = LogLevel.VERBOSE
        // The message is only handed on when logging is allowed
        if (isAllowedToLog()) {
            // The throwable and the sensitivity flag travel unchanged in the LogMessage, together
            // with the class name, line number and thread name from logInformation.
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
     * This form omits logInformation and generates it for the VERBOSE level before delegating to
     * the full overload.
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
     * The message defaults to an empty string, so a bare v() or v(throwable) logs an empty VERBOSE
     * entry. When a throwable is given, it is the only content.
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
     * The plain string is converted by msg into the () -> Any? that the main overload expects.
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
     * This is kept apart from the vararg form. Kotlin prefers the non-vararg overload, so a single
     * argument, including null, binds here instead of being wrapped in an array.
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
     * The spread operator passes the elements to msg one by one. Without it, the whole array would
     * arrive as a single argument.
     */
    fun v(message: String?, vararg args: Any?) = v(
        logInformation = generateLogInformation(level = LogLevel.VERBOSE),
        message = msg(message, *args)
    )

    /**
     * An empty message lambda is supplied because only the throwable is of interest here.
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
     * This is the same as the string form, with the throwable attached to the LogMessage.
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
     * The args are spread into msg, as in the other vararg forms.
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
     * This overload and the later (Throwable?, Boolean) overload both exist, so either argument
     * order compiles. Both forward the same values with an empty message.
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
     * Named arguments let this call list containsSensitiveInformation before throwable. The
     * target's parameter order is unaffected.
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
     * The Message is passed as the lambda itself, not called here. onPrintMessage therefore runs
     * only if the message is actually logged.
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
     * The Message is forwarded as the lambda together with the sensitivity flag.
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
     * The Message is forwarded as the lambda together with the throwable and the sensitivity flag.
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
     * The module name is passed through, so the entry is tagged with it instead of DEFAULT_MODULE.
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
     * The single-argument module form is kept separate from any vararg form, so one argument is
     * not wrapped in an array.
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

}
