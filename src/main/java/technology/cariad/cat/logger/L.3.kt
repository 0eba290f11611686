package technology.cariad.cat.logger

import kotlin.jvm.JvmStatic

/**
 * Singleton logging facade. The `d` overloads below log at debug level and delegate to the
 * main `d` function with generated [LogInformation].
 */
public object L {

    /**
     * Lazily generated log message; invoking it returns the result of [onPrintMessage].
     */
    @Deprecated(
        message = "Message is deprecated",
    )
    /**
     * Because this class is a `() -> String`, an instance can be passed wherever a `() -> Any?`
     * message lambda is expected. `invoke` calls `onPrintMessage` again on every call and caches
     * nothing, so the text is built only when the logger evaluates it.
     */
    public abstract class Message : () -> String {
        override fun invoke(): String = onPrintMessage()

        /**
         * Subclasses build the log text here. It runs only when the message is evaluated, not when
         * the instance is created.
         */
        public abstract fun onPrintMessage(): String
    }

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
    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(containsSensitiveInformation = containsSensitiveInformation) { if (args.isNotEmpty()) { message?.format(args) } else { message } }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * Any number of format arguments is accepted, including none. In that case `msg` receives only
     * `message`.
     */
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        message: String?,
        vararg args: Any,
    ) {
        // Each overload builds its own `LogInformation` at `LogLevel.DEBUG` and forwards to the
        // main `d`, so all overloads share one formatting and output path.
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
     * This overload takes `(Boolean, Throwable?)`, and the one below takes `(Throwable?,
     * Boolean)`. Both log the throwable with an empty message. A positional call picks one of them
     * by the types in argument order, so named arguments keep a call stable if either overload is
     * removed.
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
        // A `Message` is forwarded as is. Its `onPrintMessage` runs only if the main `d` evaluates
        // the message.
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
        )
    }
    /**
     * The throwable may be `null`. It is passed through unchanged, and the lambda is forwarded
     * without being called here.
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
    @JvmStatic
    public fun d(
        containsSensitiveInformation: Boolean,
        message: () -> Any?,
    ) {
        // The arguments are named, so their order here differs from the parameter list without
        // changing which values are forwarded.
        d(
            logInformation = generateLogInformation(
                level = LogLevel.DEBUG,
            ),
            message = message,
            containsSensitiveInformation = containsSensitiveInformation,
        )
    }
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
     * This is the non-deprecated counterpart of the `(containsSensitiveInformation, throwable)`
     * overload above. It behaves the same and logs an empty message.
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

    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * The string is already built when this is called. `msg` only wraps it for the main `d`, so
     * nothing is deferred except the wrapping.
     */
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

    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(throwable = throwable, containsSensitiveInformation = containsSensitiveInformation) { arg?.let { message?.format(it) } ?: message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * The single `arg` is passed to `msg` as a named argument, not through a vararg. A call with
     * exactly one extra argument resolves to this overload, not to the vararg one.
     */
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

    @Deprecated(
        message = "Direct string messages will no longer be supported. Please use the function with lazy string generation instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName) { message }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * A bare `null` as the second argument matches both this `String?` overload and the
     * `(moduleName, throwable: Throwable?)` overload, so the call does not compile. Naming the
     * argument, for example `throwable = null`, selects one of them.
     */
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
        // The string goes into the lambda directly rather than through `msg`. It is returned
        // exactly as given, with no formatting step, and may be `null`.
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
        // Both `message` and `arg` may be `null`. They are handed to `msg` unchanged, which
        // decides how to combine them.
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
        // Like the throwable variant above, this wraps the string in a lambda without calling
        // `msg`. The lambda returns the already-built string unchanged.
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
     * The throwable comes last here, unlike the deprecated `(containsSensitiveInformation,
     * throwable)` overload without a module name. This one is not deprecated. It logs an empty
     * message alongside the throwable.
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
        // The throwable, the sensitivity flag and the raw string are forwarded. The lambda only
        // returns `message`, which is never formatted in this overload.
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
     * This is the non-deprecated module-scoped entry point. The lambda is forwarded without being
     * called, so building the message costs nothing unless the main `d` evaluates it.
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
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * `Message` is itself a `() -> String`, so it is forwarded in the same `message` slot the
     * lambda overloads use.
     */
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
     * `throwable` may be `null`. The lambda is forwarded without being called, so its work is
     * skipped unless the main `d` evaluates it.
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
     * `containsSensitiveInformation` is forwarded as given. This overload does not act on it
     * itself.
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
    @Deprecated(
        message = "'Message' is deprecated. Please use the function with lambda instead.",
        replaceWith = ReplaceWith(
            expression = "d(moduleName = moduleName, containsSensitiveInformation = containsSensitiveInformation) { message.onPrintMessage() }",
            imports = arrayOf("technology.cariad.cat.logger.L.d"),
        ),
    )
    /**
     * This mirrors the lambda overload above, with a `Message` in place of the lambda.
     * `onPrintMessage` runs only when the message is evaluated.
     */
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
}
