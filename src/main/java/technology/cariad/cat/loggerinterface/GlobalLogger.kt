package technology.cariad.cat.loggerinterface

/**
 * The global logger.
 *
 * The host project MUST initialise GlobalLogger with a valid instance of [Logger] by calling [init].
 *
 * If the host doesn't initialise this class the behaviour of all log functions is defined to be a
 * no-op.
 *
 * The instance of [GlobalLogger] can be used by way of the static [Logger] interface.
 *
 * ```
 * import technology.cariad.cat.loggerinterface.Logger
 *
 * // ...
 *
 * Logger.d("foo") { "bar" }
 * ```
 */
object GlobalLogger {
    /**
     * Never invokes the message lambda, so a host that has not called init pays nothing to build
     * log strings.
     */
    private object NoOpLogger : Logger {
        override fun d(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = Unit

        override fun e(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = Unit

        override fun i(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = Unit

        override fun v(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = Unit

        override fun w(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = Unit
    }

    /**
     * Starts as the no-op logger and is replaced by each call to init; the last call wins.
     */
    private var logger: Logger = NoOpLogger

    /**
     * Reads logger on every call rather than capturing it, because the Logger companion binds to
     * this object once; forwarding keeps an init made after first use effective.
     */
    internal val delegatingLogger = object : Logger {
        override fun v(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = logger.v(tag, throwable, containsSensitiveInformation, message)

        override fun d(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = logger.d(tag, throwable, containsSensitiveInformation, message)

        override fun i(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = logger.i(tag, throwable, containsSensitiveInformation, message)

        override fun w(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = logger.w(tag, throwable, containsSensitiveInformation, message)

        override fun e(
            tag: String?,
            throwable: Throwable?,
            containsSensitiveInformation: Boolean,
            message: () -> String
        ) = logger.e(tag, throwable, containsSensitiveInformation, message)
    }

    /**
     * Can be called again to swap the target; calls made through Logger afterwards go to the new
     * instance.
     */
    fun init(logger: Logger) {
        this.logger = logger
    }
}
