/*
 * Authentication callback: subclasses must implement success handling, which receives a string;
 * overriding failure handling is optional.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError

abstract class BiometricAuthCallback
{
    abstract fun onAuthenticationSucceeded(secure: String)
    open fun onAuthenticationFailed(outcome: BiometricAuthError)
    {}
}
