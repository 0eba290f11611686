/*
 * Wraps two callback-based biometric token managers in suspend functions that read and store an
 * access token and a reset-password token. Reads call authenticate and suspend until the auth
 * callback delivers the stored string, or null on any failure. Writes call enroll with
 * forceOverwrite set and suspend until enrollment reports completion. Both read paths share one
 * callback factory, so they map results the same way.
 */
package com.dorrabex.qualaza.core.data.repository

import com.dorrabex.qualaza.core.data.crypto_manager.biometric.ResetPasswordTokenBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The implementation of [AccessTokenRepository].
 */
class AccessTokenRepositoryImpl internal constructor(
    private val tokenBiometricAuthManager: TokenBiometricAuthManager,
    private val resetPasswordTokenBiometricAuthManager: ResetPasswordTokenBiometricAuthManager,
) : AccessTokenRepository {
    /**
     * Suspends until the manager invokes the callback from getCallback; the result is the
     * authenticated string or null, so a failed authentication never reaches the caller as an
     * exception.
     */
    override suspend fun getAccessToken(): String? =
        suspendCancellableCoroutine { continuation ->
            tokenBiometricAuthManager.authenticate(callback = getCallback { onResult ->
                continuation.resume(onResult)
            })
        }

    override suspend fun getResetPasswordToken(): String? =
        suspendCancellableCoroutine { continuation ->
            resetPasswordTokenBiometricAuthManager.authenticate(callback = getCallback { onResult ->
                continuation.resume(onResult)
            })
        }

    override suspend fun setAccessToken(token: String) {
        // forceOverwrite = true replaces any stored token. Only onEnrollCompleted resumes, so the call
        // stays suspended until that fires or the coroutine is cancelled.
        suspendCancellableCoroutine { continuation ->
            tokenBiometricAuthManager.enroll(
                value = token,
                forceOverwrite = true,
                callback = object : BiometricEnrollCallback() {
                    override fun onEnrollCompleted() {
                        // Skips resuming if the continuation was already resumed or cancelled,
                        // since resuming it a second time would throw.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                },
            )
        }
    }

    override suspend fun setResetPasswordToken(token: String) {
        // Same flow as setAccessToken, but enrolls into the reset-password manager, so the two
        // tokens are stored separately.
        suspendCancellableCoroutine { continuation ->
            resetPasswordTokenBiometricAuthManager.enroll(
                value = token,
                forceOverwrite = true,
                callback = object : BiometricEnrollCallback() {
                    override fun onEnrollCompleted() {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                },
            )
        }
    }

    /**
     * Adapts a one-argument result lambda to BiometricAuthCallback, letting both getters share the
     * success and failure mapping.
     */
    private fun getCallback(onResult: (String?) -> Unit) =
        object : BiometricAuthCallback() {
            override fun onAuthenticationSucceeded(secure: String) {
                onResult(secure)
            }

            // The specific BiometricAuthError is dropped, so callers only see null and cannot tell
            // failure kinds apart.
            override fun onAuthenticationFailed(outcome: BiometricAuthError) {
                onResult(null)
            }
        }
}
