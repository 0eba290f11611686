/*
 * Suspends until the callback has run with biometricIsInvalid set to false.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

internal suspend fun notifyInvalidKeyFalse(
    invalidKeyCallback: suspend (biometricIsInvalid: Boolean) -> Unit
) = invalidKeyCallback(false)
