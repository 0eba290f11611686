/*
 * Prints the message and optional exception text when logsActive is true; unlike the auth variant,
 * e has no default.
 */
@file:JvmName("BiometricEnrollErrorKt")

package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error

fun BiometricEnrollError.print(
    logsActive: Boolean,
    tag: String,
    e: java.lang.Exception?
): BiometricEnrollError
{
    if (logsActive) println("$tag -> ${this.message}." + if (e == null) "" else " Error: ${e.message}")
    return this
}
