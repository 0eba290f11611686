/*
 * Replaces placeholders in strings without regard to case, either with a fixed value or with a
 * Result computed on demand that aborts on failure.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.MBBAuthError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

fun String.replacePlaceholder(placeholder: String, replaceWith: String): String {
    // Because matching ignores case, a "{vin}" placeholder also replaces "{VIN}" in the string.
    return if (contains(placeholder, ignoreCase = true)) {
        replace(oldValue = placeholder, newValue = replaceWith, ignoreCase = true)
    } else {
        this
    }
}

fun String.replacePlaceholder(
    placeholder: String,
    replacementHandler: () -> Result<String, MBBAuthError.InvalidTokenFormat>
): String {
    return if (contains(placeholder, ignoreCase = true)) {
        // The handler runs only when the placeholder is present, so a token missing a field that
        // the path does not use causes no failure.
        val result = replacementHandler.invoke()
        when (result) {
            is Failure -> {
                Logger.w(tag = MODULE_NAME) { "replacePlaceholder(): Missing $placeholder field in authorization token." }
                // A Failure logs a warning and then throws ConnectorErrorOccurredException, which
                // wraps the token error as MBBError.Auth.
                throw ConnectorErrorOccurredException(MBBError.Auth(result.error))
            }

            is Success -> {
                return replace(oldValue = placeholder, newValue = result.result, ignoreCase = true)
            }
        }
    } else {
        this
    }
}
