/*
 * Extension that optionally debug-logs an auth error via Timber and returns the same error for
 * chaining.
 */
@file:JvmName("BiometricAuthErrorKt")

package qualaza.lamborghini.features.biometric_auth.model.error

import timber.log.Timber

fun BiometricAuthError.print(
    logsActive: Boolean,
    tag: String,
    e: Exception? = null
): BiometricAuthError {
    if (logsActive) {
        // With tag "Auth" and exception message "x", this logs "Auth -> The authentication process
        // failed. Error: x".
        Timber.d("$tag -> ${this.message}." + if (e == null) "" else " Error: ${e.message}")
    }
    return this
}
