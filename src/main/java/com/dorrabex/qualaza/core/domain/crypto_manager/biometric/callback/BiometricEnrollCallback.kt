/*
 * Enrollment callback with three optional hooks; each defaults to an empty body, so subclasses
 * override only those they need.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError

abstract class BiometricEnrollCallback
{
    open fun onEnrollSucceeded()
    {}
    open fun onEnrollFailed(outcome: BiometricEnrollError)
    {}
    open fun onEnrollCompleted()
    {}
}
