package technology.cariad.cat.utility.extensions

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.logger.LogLevel
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.underlyingThrowable
import technology.cariad.cat.utility.result.Failure

/**
 * Module name of the utility package, used by its log messages.
 */
internal val MODULE_NAME = L.ModuleName("Utility")

/**
 * JSONObject.opt gives JSONObject.NULL for a JSON null; this turns it into a Kotlin null.
 */
internal fun Any?.nullOnNullInstance(): Any? = if (this == JSONObject.NULL) null else this

/**
 * Casts to [T], or throws a JSONException with [message] when the value is of another type.
 */
internal inline fun <reified T> Any.asOrError(message: String): T =
    this as? T ?: throw JSONException(message)

/**
 * The error of a failure, as text appended to the log message, and as throwable where it is one
 * or carries one.
 */
private fun Any?.errorThrowable(): Throwable? = when (this) {
    is Failure<*, *> -> error.errorThrowable()
    is Throwable -> this
    is ContextualizedError -> underlyingThrowable
    else -> null
}

private fun Any?.errorText(): Any? = if (this is Failure<*, *>) error else this

private const val THIS_FILE = "technology.cariad.cat.utility.extensions.UtilityExtensionsKt"

/**
 * Logs [message] at debug level together with [error] (a [Failure] or an error object).
 */
fun L.d(moduleName: L.ModuleName, error: Any?, containsSensitiveInformation: Boolean = false, message: () -> Any?) =
    d(moduleName, generateLogInformation(THIS_FILE, LogLevel.DEBUG), error.errorThrowable(), containsSensitiveInformation) {
        "${message()} Error: ${error.errorText()}"
    }

/**
 * Logs [message] at warn level together with [error] (a [Failure] or an error object).
 */
fun L.w(moduleName: L.ModuleName, error: Any?, containsSensitiveInformation: Boolean = false, message: () -> Any?) =
    w(moduleName, generateLogInformation(THIS_FILE, LogLevel.WARN), error.errorThrowable(), containsSensitiveInformation) {
        "${message()} Error: ${error.errorText()}"
    }

/**
 * Logs [message] at error level together with [error] (a [Failure] or an error object).
 */
fun L.e(moduleName: L.ModuleName, error: Any?, containsSensitiveInformation: Boolean = false, message: () -> Any?) =
    e(moduleName, generateLogInformation(THIS_FILE, LogLevel.ERROR), error.errorThrowable(), containsSensitiveInformation) {
        "${message()} Error: ${error.errorText()}"
    }
