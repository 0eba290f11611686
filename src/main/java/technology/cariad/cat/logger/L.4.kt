package technology.cariad.cat.logger

object L {

    /**
     * Shared default for every overload that takes no ModuleName, so changing it retags all of
     * those messages at once.
     */
    private val DEFAULT_MODULE = ModuleName("Main")

    @Deprecated("Message is deprecated")
    abstract class Message : Function0<String> {
        // Evaluation of the text is deferred to invoke(), so onPrintMessage runs only when
        // something calls the body.
        override fun invoke(): String {
            return this.onPrintMessage()
        }

        abstract fun onPrintMessage(): String

    }

    /**
     * Core INFO entry point, and the only one where the caller must supply logInformation. Every
     * other i overload generates LogInformation itself and calls this one directly instead of
     * chaining through another convenience overload.
     */
    fun i(
        moduleName: ModuleName = DEFAULT_MODULE,
        logInformation: LogInformation,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any?,
    ) {
        // The level is fixed to INFO here, independent of the level the wrappers pass to
        // generateLogInformation. Keep the two in step if either changes.
        val level = LogLevel.INFO
        // The gate runs before the LogMessage is built, so nothing is allocated when logging is
        // not allowed. It takes no level, so it cannot filter INFO separately from other levels.
        if (! this.isAllowedToLog()) {
            return
        }

        // The message lambda is stored as the body without being invoked here; this method never
        // evaluates it. containsSensitiveInformation is only carried on the LogMessage and nothing
        // is redacted at this point.
        this.log(
            LogMessage(
                moduleName = moduleName,
                level = level,
                body = message,
                sourceFileName = logInformation.className,
                lineNumber = logInformation.lineNumber,
                threadName = logInformation.threadName,
                throwable = throwable,
                containsSensitiveInformation = containsSensitiveInformation
            )
        )
    }

    /**
     * The default body { } returns Unit rather than a string, so a call with no message hands a
     * Unit-producing lambda to the core. Only the throwable-only overloads pass { "" }.
     */
    fun i(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any? = { },
    ) {
        i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message,
            containsSensitiveInformation = containsSensitiveInformation
        )
    }

    /**
     * Without a moduleName parameter, the core's default applies and every message logged through
     * here is tagged with DEFAULT_MODULE.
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
            message = message.msg()
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

    /**
     * An empty string body is passed, so the entry consists of the throwable alone.
     */
    @JvmStatic
    fun i(throwable: Throwable?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = { "" }
        )
    }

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
            message = message.msg()
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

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
            message = message.msg()
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

    /**
     * Same effect as the non-deprecated i(throwable, containsSensitiveInformation) below, with the
     * parameters swapped. Both must stay, because removing either changes which calls compile.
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
            message = message.msg()
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

    /**
     * Preferred INFO form: the lambda is forwarded as is and only evaluated if the logger invokes
     * it.
     */
    @JvmStatic
    fun i(message: () -> Any?) {
        i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = message
        )
    }

    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(message: Message) {
        i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            message = message
        )
    }

    @JvmStatic
    fun i(throwable: Throwable?, message: () -> Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message
        )
    }

    @Deprecated("'Message' is deprecated. Please use the function with lambda instead.", ReplaceWith("i(throwable) { message.onPrintMessage() }", "technology.cariad.cat.logger.L.i"))
    @JvmStatic
    fun i(throwable: Throwable?, message: Message) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = message
        )
    }

    @JvmStatic
    fun i(containsSensitiveInformation: Boolean, message: () -> Any?) {
        return i(
            logInformation = generateLogInformation(level = LogLevel.INFO),
            containsSensitiveInformation = containsSensitiveInformation,
            message = message
        )
    }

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
     * Replacement for the deprecated flipped-order overload. With no message text, the body is {
     * "" } so only the throwable carries content.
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
            message = message.msg()
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

    /**
     * Module-scoped variant of the throwable-only call, again with an empty string body.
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

    @Deprecated(
        "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        ReplaceWith(
            "i(moduleName = moduleName, throwable = throwable) { message }",
            "technology.cariad.cat.logger.L.i"
        )
    )
    /**
     * Unlike its siblings, this overload builds the body as { message } instead of going through
     * msg(). A null message therefore reaches the core as a lambda returning null.
     */
    @JvmStatic
    fun i(moduleName: ModuleName, throwable: Throwable?, message: String?) {
        return i(
            moduleName = moduleName,
            logInformation = generateLogInformation(level = LogLevel.INFO),
            throwable = throwable,
            message = { message }
        )
    }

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
            message = message.msg(arg)
        )
    }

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
            message = message.msg(*args)
        )
    }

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

    @JvmStatic
    fun d(
        moduleName: ModuleName,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean
    ) {
        return d(
            moduleName,
            generateLogInformation(level = LogLevel.DEBUG),
            throwable,
            containsSensitiveInformation = containsSensitiveInformation,
            message = { "" }
        )
    }
}
