package technology.cariad.cat.logger

import kotlin.jvm.JvmStatic

/**
 * Central logger of the library.
 */
object L {

    /**
     * Alias for a function that takes no parameters and returns a [String]. This is useful to
     * generate messages lazily, without eagerly formatting any parameters.
     */
    @Deprecated("Message is deprecated")
    abstract class Message : () -> String {
        /**
         * Makes a Message usable wherever a () -> String or () -> Any is expected, which is how
         * the Message overloads pass it straight on as the lazy message. Every invoke calls
         * onPrintMessage again, and nothing is cached between calls.
         */
        override fun invoke(): String = onPrintMessage()
        /**
         * Runs once per invoke. Its result must be a non-null String because the return type
         * allows no null.
         */
        abstract fun onPrintMessage(): String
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
    /**
     * JvmStatic lets Java call this as L.e(...) instead of going through L.INSTANCE. A bare null
     * argument fits both this and the Throwable? overload, so Kotlin reports an ambiguity unless
     * the null is cast or passed by name.
     */
    @JvmStatic
    fun e(message: String?) {
        // Named arguments are evaluated in the written order, so the log information is created
        // before msg builds the message.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * With exactly one format argument, both Kotlin and Java pick this overload over the vararg
     * one, because non-vararg candidates win. A Throwable given after the message lands here as a
     * plain format argument, not as the logged throwable.
     */
    @JvmStatic
    fun e(message: String?, arg: Any?) {
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * From Kotlin this is reached only with two or more format arguments. With none or one, the
     * overloads above take the call.
     */
    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        // The spread re-passes the arguments as a vararg. Without it, msg would receive the whole
        // array as a single argument.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The message is an empty lambda result, so the throwable is the only content of this
        // entry.
        e(
            logInformation = generateLogInformation(
                logLevel = LogLevel.ERROR,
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
        // The throwable is forwarded separately from the text. It is never formatted into the
        // message here.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
            arrayOf("technology.cariad.cat.logger.L.e")
        )
    )
    @JvmStatic
    fun e(throwable: Throwable?, message: String?, arg: Any?) {
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The spread keeps each format argument separate, as in the message-only vararg overload.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * The Boolean-first overloads differ from the plain ones only by forwarding
     * containsSensitiveInformation. Level, log information and message handling are the same.
     */
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, message: String?) {
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * This has the same parameter types as the overload taking the throwable first, and only the
     * position of the Boolean tells them apart. A positional call with flipped arguments therefore
     * picks the other one, and both forward the same values.
     */
    @JvmStatic
    fun e(containsSensitiveInformation: Boolean, throwable: Throwable?) {
        // Like the throwable-only overload, the text is an empty lambda result and the throwable
        // carries the content.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * The throwable-first order here matches the non-deprecated overloads. Only the string message
     * makes this one deprecated.
     */
    @JvmStatic
    fun e(throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The lambda is passed on without being called here, so no formatting happens in this
        // method. Its type () -> Any rules out a null result at compile time, so a lambda that
        // yields null does not match this overload.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * Kotlin picks this overload over the lambda one for any Message argument, because Message is
     * the more specific type. A plain lambda literal goes to the () -> Any overload instead.
     */
    @JvmStatic
    fun e(message: Message) {
        // The Message itself is the lazy message. onPrintMessage runs only when the target invokes
        // it.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // Like the lambda-only overload, the lambda is not called here. The throwable is forwarded
        // alongside it.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The sensitivity flag is forwarded as given, and the lambda stays uncalled in this
        // method.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // This is the counterpart of the deprecated Boolean-first overload. Both produce the same
        // call to the target with an empty text.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // A Message is forwarded unevaluated, just like a lambda, together with the throwable and
        // the flag.
        e(
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
    /**
     * The ModuleName overloads pass moduleName on to the target as an extra argument. All other
     * overloads call the target without a module name.
     */
    @JvmStatic
    fun e(moduleName: ModuleName, message: String?) {
        // As elsewhere, the log information is created before msg runs, because the arguments are
        // evaluated in the written order.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The text is an empty lambda result, so the throwable and the module name carry the
        // entry.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // This wraps the text in a lambda directly instead of calling msg. When message is null,
        // the target receives a lambda that returns null.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // In this overload the single format argument still goes through msg, unlike the
        // plain-string throwable overload above it.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The text is wrapped in a lambda directly rather than passed through msg. A null message
        // therefore reaches the target as the lambda's null result.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // The spread passes each format argument separately to msg, as in the other vararg
        // overloads.
        e(
            moduleName = moduleName,
            logInformation = generateLogInformation(logLevel = LogLevel.ERROR),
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
        // This is a positional call, relying on the target's order: moduleName, log information,
        // throwable, sensitivity flag, then the trailing message lambda. This non-deprecated
        // overload takes the flag before the throwable, while the next one takes the throwable
        // first.
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation) { "" }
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
    /**
     * The parameter order differs from the overload above, which puts the flag before the
     * throwable. A positional call must follow this order.
     */
    @JvmStatic
    fun e(moduleName: ModuleName, throwable: Throwable?, containsSensitiveInformation: Boolean, message: String?) {
        // The call is positional and uses the same target order as the overload above. The text is
        // wrapped in a lambda without msg, so a null message becomes a null lambda result.
        e(moduleName, generateLogInformation(logLevel = LogLevel.ERROR), throwable, containsSensitiveInformation) { message }
    }

}
