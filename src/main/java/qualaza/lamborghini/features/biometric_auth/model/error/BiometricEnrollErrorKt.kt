/*
 * Enroll-error counterpart of the auth print extension, but here e has no default and must be
 * passed.
 */
@file:JvmName("BiometricEnrollErrorKt")

package qualaza.lamborghini.features.biometric_auth.model.error

import timber.log.Timber

fun BiometricEnrollError.print(
    logsActive: Boolean,
    tag: String,
    e: Exception?
): BiometricEnrollError {
    if (logsActive) {
        // With e null, only "tag -> message." is logged.
        Timber.d("$tag -> ${this.message}." + if (e == null) "" else " Error: ${e.message}")
    }
    return this
}
