package technology.cariad.cat.logger

import kotlin.jvm.JvmStatic

/** Static logging interface. */
object L {

    /**
     * Module name used by every w overload that takes no module name; the i overloads always
     * require one.
     */
    private val DEFAULT_MODULE = ModuleName("Main")

    /**
     * A message object for use in string
     * generation within logging.
     */
    @Deprecated(message = "Message is deprecated")
    abstract class Message : () -> String {
        // Subclasses supply the text here; nothing calls it until the logger invokes the object.
        abstract fun onPrintMessage(): String
        // Because Message is a () -> String, an instance can be passed as the () -> Any message
        // directly, as the Message overloads do, and still be evaluated only when invoked.
        override fun invoke(): String = onPrintMessage()
    }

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
        // The string is already built by the caller; wrapping it only adapts it to the
        // lambda-based core call.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, containsSensitiveInformation) { message }
    }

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
        // The single argument goes through msg, so the formatting path is shared with the w
        // overloads.
        i(
            moduleName = moduleName,
            information = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message.msg(arg)
        )
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    /**
     * Elements of args are non-null Any, unlike the single nullable arg overload. A call with
     * exactly one argument resolves to the single-arg overload, because Kotlin prefers a
     * non-vararg match.
     */
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, containsSensitiveInformation, message.msg(*args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // The empty-string lambda leaves the throwable as the only content of the entry.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), throwable, containsSensitiveInformation) { "" }
    }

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
            information = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message.msg(arg)
        )
    }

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
        i(moduleName, generateLogInformation(level = LogLevel.INFO), throwable, containsSensitiveInformation, message.msg(*args))
    }

    @JvmStatic
    fun i(moduleName: ModuleName, message: () -> Any) {
        // Entries from this overload are never marked sensitive.
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, false, message)
    }

    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith("i(moduleName) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i")
    )
    /**
     * When a Message object is passed, this overload wins over the lambda one, because Message is
     * the more specific type.
     */
    fun i(moduleName: ModuleName, message: Message) {
        i(moduleName, generateLogInformation(level = LogLevel.INFO), null, false, message)
    }

    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: () -> Any) {
        i(
            moduleName = moduleName,
            information = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )
    }

    @JvmStatic
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { message.onPrintMessage() }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    /**
     * Same resolution as above: a lambda literal selects the () -> Any overload, and a Message
     * instance selects this one.
     */
    fun i(moduleName: ModuleName, throwable: Throwable?, message: Message) {
        i(
            moduleName = moduleName,
            information = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = false,
            message = message
        )
    }

    @JvmStatic
    fun i(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any) {
        i(
            moduleName = moduleName,
            information = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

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
            information = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * For i, both orders of throwable and the sensitivity flag are accepted and neither is
     * deprecated. For w, the flag-first order is deprecated.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean) {
        i(
            moduleName = moduleName,
            information = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }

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
            information = generateLogInformation(level = LogLevel.INFO),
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
        message: () -> Any
    ) {
        // The level is fixed here, matching the level passed to generateLogInformation by every
        // caller.
        val logLevel = LogLevel.WARN
        // Nothing is built when logging is not allowed. The logInformation argument has still been
        // generated by the caller, because it is evaluated before this call.
        if (isAllowedToLog()) {
            // The message lambda is handed over unevaluated, so its text is produced only if
            // LogMessage or its consumer invokes it.
            log(
                LogMessage(
                    moduleName = moduleName,
                    level = logLevel,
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
        // Each public overload generates the log information itself and calls the core w directly.
        // No overload chains through another overload that would generate it a second time.
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

    /**
     * This is the same as the overload above with moduleName fixed to DEFAULT_MODULE. The default
     * message lambda returns Unit, not the empty string that the throwable-only overloads use.
     */
    fun w(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = { Unit }
    ) {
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
    /**
     * A plain w("text") resolves here rather than to the vararg overload with zero arguments.
     */
    fun w(message: String?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = message.msg())
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    /**
     * arg may be null; it is passed to msg as is.
     */
    fun w(message: String?, arg: Any?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = message.msg(arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    /**
     * This is reached only with zero or two or more arguments, because exactly one argument
     * selects the arg: Any? overload.
     */
    fun w(message: String?, vararg args: Any) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), message = message.msg(*args))
    }

    @JvmStatic
    fun w(throwable: Throwable?) {
        // The empty-string lambda leaves the throwable as the only content.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable) { "" }
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?) {
        // The throwable comes first here, so w(t, "text") lands in this overload and not in the
        // vararg one.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message.msg())
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?, arg: Any?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message.msg(arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, message: String?, vararg args: Any) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message.msg(*args))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w")
    )
    /**
     * The sensitivity flag comes first here; putting throwable first selects the overloads further
     * down.
     */
    fun w(containsSensitiveInformation: Boolean, message: String?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message.msg())
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message.msg(arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), containsSensitiveInformation = containsSensitiveInformation, message = message.msg(*args))
    }

    @JvmStatic
    @Deprecated(
        message = "The order of the parameter will change. Either use named parameters or flip the order.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { \"\" }", "technology.cariad.cat.logger.L.w")
    )
    /**
     * The flag-first order is deprecated for this pair. Named arguments keep callers independent
     * of the order.
     */
    fun w(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { "" }
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }", "technology.cariad.cat.logger.L.w")
    )
    /**
     * This is the preferred order for the throwable and flag pair, matching the deprecation
     * message above.
     */
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message.msg())
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, arg: Any?) {
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message.msg(arg))
    }

    @JvmStatic
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith("w(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { wf (args.wsNotEmpty()) { message?.format(args) } else { message } }", "technology.cariad.cat.logger.L.w")
    )
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?, vararg args: Any) {
        // The module is always DEFAULT_MODULE; callers needing another module must use the core w
        // with moduleName.
        w(DEFAULT_MODULE, generateLogInformation(level = LogLevel.WARN), throwable = throwable, containsSensitiveInformation = containsSensitiveInformation, message = message.msg(*args))
    }

}
