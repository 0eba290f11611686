package technology.cariad.cat.logger

import kotlin.jvm.JvmStatic

/**
 * Every overload here forwards to one that takes a LogInformation. The public entry points
 * generate it with the family's level: VERBOSE for v and DEBUG for d.
 */
object L {

    /**
     * Module name used when no module is given.
     */
    private val DEFAULT_MODULE = ModuleName("Main")

    /**
     * A text message to be logged by [L].
     * With [Message], the message string is formatted only when the string is actually
     * required to be logged (= if logging is active).
     *
     * **Note:**
     *    You must not specify any more logic than the actual logging message.
     *    String formatting shall be handled exclusively via the result of [onPrintMessage].
     *    Make sure the message does not contain confidential/sensitive information.
     *
     * **Example:**
     * ```
     * L.v(ModuleName("Test"), object : Message() {
     *      override fun onPrintMessage() = "String message: %s, Number: %d".format("Test", 1234)
     * })
     * ```
     */
    @Deprecated(message = "Message is deprecated")
    abstract class Message : Function0<String> {

        // The suppression silences deprecation warnings raised inside this deprecated class.
        // Message implements Function0<String>, so an instance can be passed wherever a () -> Any
        // message is expected, and onPrintMessage runs only when that function is invoked.
        @Suppress("deprecation")
        override operator fun invoke(): String = onPrintMessage()

        /**
         * Formats the message and returns the formatted string.
         * The returned string should represent the to-be-logged message.
         *
         * @return The formatted string.
         */
        abstract fun onPrintMessage(): String

    }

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
    /**
     * JvmStatic lets Java call L.v(...) directly instead of going through L.INSTANCE.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, message: String?, vararg args: Any?) {
        // The spread operator passes the individual arguments on to msg. Without it, args would
        // arrive as a single array element.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
            message = msg(message, *args)
        )
    }

    /**
     * Logs a [throwable] as verbose with the information of [ModuleName].
     * The associated [throwable] - if any - is attached to the log.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?) {
        // A throwable-only entry gets an empty-string message, so the throwable carries all of the
        // content.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The lambda captures message as given, including null. No formatting is applied because
        // there are no arguments.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
    /**
     * A Kotlin call with exactly one format argument binds to this overload rather than the vararg
     * one below, because a candidate without varargs is preferred.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, arg: Any?) {
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
    /**
     * From Kotlin, this is reached with two or more format arguments. Zero or one argument resolve
     * to the non-vararg overloads above.
     */
    @JvmStatic
    fun v(moduleName: ModuleName, throwable: Throwable?, message: String?, vararg args: Any?) {
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The flag is passed by name so it binds to containsSensitiveInformation and not to a
        // positional slot.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // Arguments are forwarded by position in the order throwable, sensitivity flag, message.
        // The target overload must keep that parameter order.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // This uses the same positional order as above. The lambda only captures the string;
        // nothing is formatted.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The result of msg is forwarded by position in the message slot.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The spread passes each format argument on to msg individually.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The lambda is forwarded without being invoked; whether it runs is decided further down.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The Message itself is forwarded as the message function. onPrintMessage is not called
        // here; it runs only if the logger invokes the function.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // This mirrors the overload that takes the flag before the throwable, with the two
        // parameters swapped. Both forward in the same positional order, so callers may pass
        // either order.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
        // The Message is forwarded by position as the message function, so the same deferred
        // formatting applies.
        v(
            moduleName,
            generateLogInformation(logLevel = LogLevel.VERBOSE),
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
          message: () -> Any) {

        // The level stored in the LogMessage is always DEBUG, whatever level was used to build
        // logInformation. The public d overloads generate logInformation with DEBUG too, which
        // keeps the two in step.
        val level = LogLevel.DEBUG

        // This check runs before the LogMessage is built. When logging is off, no entry is created
        // and message is never invoked here, which is why callers pass a lambda rather than a
        // ready string.
        if (isAllowedToLog()) {
            // Class name, line number and thread name come from logInformation rather than from
            // this method, so they reflect whatever the calling entry point generated.
            log(
                LogMessage(
                    moduleName = moduleName,
                    level = level,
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
     * The suppressions affect IDE inspections only. This overload and its two neighbours have
     * neither JvmStatic nor JvmOverloads, so Java sees them on L.INSTANCE with every parameter
     * required. The default {} returns Unit, which still satisfies () -> Any. The throwable-only
     * overloads instead pass { "" }.
     */
    @Suppress("SameParameterValue", "WeakerAccess")
    fun d(
        moduleName: ModuleName = DEFAULT_MODULE,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = {}
    ) {
        // Arguments are forwarded by position in the order moduleName, logInformation, throwable,
        // flag, message. The core d overload must keep that parameter order.
        d(
            moduleName,
            generateLogInformation(logLevel = LogLevel.DEBUG),
            throwable,
            containsSensitiveInformation,
            message
        )
    }

    /**
     * This overload has no moduleName parameter, so it always logs under DEFAULT_MODULE. A call
     * that starts with a Throwable and ends with a trailing lambda resolves here.
     */
    fun d(
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> Any = {}
    ) {
        // Named arguments keep this call independent of the parameter order of the overload it
        // targets.
        d(
            moduleName = DEFAULT_MODULE,
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        // moduleName is left out, so the core overload's DEFAULT_MODULE default applies. The named
        // logInformation argument is what selects that overload.
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
    /**
     * A Kotlin call with exactly one format argument binds here rather than to the vararg overload
     * below.
     */
    @JvmStatic
    fun d(message: String?, arg: Any?) {
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
    /**
     * From Kotlin, this is reached with two or more format arguments. With one argument the
     * overload above wins, and with none the single-string overload does.
     */
    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
            message = msg(message, *args)
        )
    }

    /**
     * Logs [throwable] as debug with the information of [DEFAULT_MODULE].
     * @param throwable The [Throwable] which will be logged to the receiver.
     */
    @JvmStatic
    fun d(throwable: Throwable?) {
        // The empty-string message matches the verbose throwable-only overloads.
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        // msg receives no format arguments here, only the message itself.
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        // Named arguments are required here because moduleName is skipped in favour of its
        // default. Positional arguments would bind to the wrong parameters.
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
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
        d(
            logInformation = generateLogInformation(logLevel = LogLevel.DEBUG),
            containsSensitiveInformation = containsSensitiveInformation,
            message = msg(message, arg)
        )
    }

}
