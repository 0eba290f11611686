/*
 * Flags the biometric as invalid by passing true to the suspending callback.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

internal suspend fun notifyInvalidKeyTrue(
    invalidKeyCallback: suspend (biometricIsInvalid: Boolean) -> Unit
) = invalidKeyCallback(true)
