/*
 * Passes false to the suspending callback and suspends until it completes.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

internal suspend fun notifyInvalidKeyFalseAlt(
    invalidKeyCallback: suspend (biometricIsInvalid: Boolean) -> Unit
) = invalidKeyCallback(false)
