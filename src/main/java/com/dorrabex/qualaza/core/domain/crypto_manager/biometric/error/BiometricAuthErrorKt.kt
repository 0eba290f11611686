/*
 * Prints the error's message, plus any exception message, when logsActive is true, and returns the
 * receiver for chaining.
 */
@file:JvmName("BiometricAuthErrorKt")

package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error

fun BiometricAuthError.print(
    logsActive: Boolean,
    tag: String,
    e: java.lang.Exception? = null
): BiometricAuthError
{
    if (logsActive) println("$tag -> ${this.message}." + if (e == null) "" else " Error: ${e.message}")
    return this
}
