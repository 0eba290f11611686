/*
 * Defines five log levels, each taking an optional tag and throwable, a sensitivity flag
 * defaulting to false, and a message lambda that an implementation may never invoke.
 */
package technology.cariad.cat.loggerinterface

interface Logger {
    fun v(
        tag: String? = null,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> String
    )

    fun d(
        tag: String? = null,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> String
    )

    fun i(
        tag: String? = null,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> String
    )

    fun w(
        tag: String? = null,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> String
    )

    fun e(
        tag: String? = null,
        throwable: Throwable? = null,
        containsSensitiveInformation: Boolean = false,
        message: () -> String
    )

    /**
     * Static calls such as Logger.d { } forward to whatever logger GlobalLogger.init last set;
     * before init they do nothing.
     */
    companion object : Logger by GlobalLogger.delegatingLogger
}
