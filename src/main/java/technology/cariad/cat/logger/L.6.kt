package technology.cariad.cat.logger

object L {

    /**
     * This is the module the e overloads use when the caller names none. That includes the
     * overload that has no moduleName parameter at all.
     */
    private val DEFAULT_MODULE = ModuleName("Main")

    @Deprecated("Message is deprecated")
    abstract class Message : (() -> String) {
        // Each invocation calls onPrintMessage again; the text is not cached, so it is rebuilt
        // every time the message is invoked.
        override fun invoke(): String = onPrintMessage()
        abstract fun onPrintMessage(): String
    }

    /**
     * Every w overload builds its own LogInformation with level WARN on entry and forwards it,
     * instead of calling another public w overload. A new overload should follow the same pattern
     * so that every path carries WARN.
     */
    @JvmStatic
    fun w(message: () -> Any?) {
        w(logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    /**
     * The Message is forwarded as the message argument unchanged, relying on it being a () ->
     * String.
     */
    fun w(message: Message) {
        w(logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: () -> Any?) {
        w(logInformation = generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message)
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(throwable: Throwable?, message: Message) {
        w(logInformation = generateLogInformation(level = LogLevel.WARN), throwable = throwable, message = message)
    }

    @JvmStatic
    fun w(containsSensitiveInformation: Boolean, message: () -> Any?) {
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
        w(
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * With only a throwable, the message lambda yields an empty string, so the throwable is the
     * only content supplied.
     */
    @JvmStatic
    fun w(throwable: Throwable?, containsSensitiveInformation: Boolean) {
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
     * The caller has already built the string, so unlike the lambda overloads its cost is paid
     * even when logging is disallowed. msg turns it into the message argument.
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
     * Calls with exactly one format argument resolve here rather than to the vararg overload
     * below, because Kotlin prefers the non-vararg candidate. No array is created for that single
     * value.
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
    fun w(
        moduleName: ModuleName,
        message: String?,
        vararg args: Any?,
    ) {
        // args is spread with *, so msg receives the individual values rather than the array as
        // one argument.
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            message = msg(message, *args),
        )
    }

    /**
     * A throwable with no text: the message is an empty string, and the inner overload's defaults
     * apply to the sensitivity flag.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?) {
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
     * The finished string is captured in a lambda and passed on as-is, with no formatting step.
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
     * Same as the throwable-only overload above, but the sensitivity flag is set explicitly and
     * passed through.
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
     * This is the lazy form: the lambda is forwarded untouched, so building the text can be
     * skipped when nothing is logged.
     */
    @JvmStatic
    fun w(moduleName: ModuleName, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            message = message,
        )
    }

    @JvmStatic
    @Deprecated(
        "'Message' ws deprecated. Please use the function with lambda instead.",
        ReplaceWith("w(moduleName) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.w"),
    )
    fun w(moduleName: ModuleName, message: Message) {
        w(moduleName, logInformation = generateLogInformation(level = LogLevel.WARN), message = message)
    }

    @JvmStatic
    fun w(moduleName: ModuleName, throwable: Throwable?, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            throwable = throwable,
            message = message,
        )
    }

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

    @JvmStatic
    fun w(moduleName: ModuleName, containsSensitiveInformation: Boolean, message: () -> Any?) {
        w(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.WARN),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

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
     * This is the base ERROR overload that the other e overloads funnel into. moduleName defaults
     * to DEFAULT_MODULE, throwable to null and containsSensitiveInformation to false. The
     * sensitivity flag is only forwarded into LogMessage; nothing in this object reads it.
     */
    fun e(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?,
    ) {
        // The level is fixed to ERROR here whatever level logInformation was generated with. The
        // other e overloads generate it with ERROR, so the two agree; a caller passing its own
        // logInformation should do the same.
        val level = LogLevel.ERROR

        // The check runs before LogMessage is built, so when logging is not allowed nothing is
        // allocated and this method never invokes the message lambda. Any cost of building the
        // text is skipped in that case.
        if (!isAllowedToLog()) return

        // The message lambda is handed over unevaluated; whoever consumes the LogMessage decides
        // if and when to run it. Class name, line number and thread name come from logInformation,
        // so they describe whatever generateLogInformation captured rather than this method.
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
     * This overload generates LogInformation with ERROR itself and forwards it. The default
     * message lambda returns Unit, not the empty string that the w throwable overloads use, and
     * the consumer of LogMessage decides how that is rendered.
     */
    fun e(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { Unit },
    ) {
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }

    /**
     * There is no moduleName parameter here; the call below omits it, so the base overload's
     * DEFAULT_MODULE applies.
     */
    fun e(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { Unit },
    ) {
        e(
            logInformation = generateLogInformation(level = LogLevel.ERROR),
            throwable = throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = message,
        )
    }
}
