package com.dorrabex.qualaza.core.domain.crypto_manager.biometric

import androidx.fragment.app.FragmentActivity

import com.dorrabex.qualaza.core.data.crypto_manager.biometric.BiometricManagerFlow
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback

interface BiometricAuthManager {
    fun authenticate(callback: BiometricAuthCallback)
    /**
     * Overload that takes the FragmentActivity hosting the prompt explicitly.
     */
    fun authenticate(activity: FragmentActivity, callback: BiometricAuthCallback)

    suspend fun deleteSecretKeyAndBiometricData(): Boolean

    fun isBiometricEnabled(): Boolean
    suspend fun isBiometricActive(): Boolean

    suspend fun canAuthenticate(): Boolean

    /**
     * The callback defaults to an empty BiometricEnrollCallback, so callers that ignore the
     * outcome may omit it. activity is optional.
     */
    fun enroll(
        activity: FragmentActivity? = null,
        value: String,
        callback: BiometricEnrollCallback = object : BiometricEnrollCallback() {},
    )

    /**
     * Variant that takes forceOverwrite explicitly rather than using the other overload's
     * behaviour.
     */
    fun enroll(
        activity: FragmentActivity? = null,
        value: String,
        forceOverwrite: Boolean,
        callback: BiometricEnrollCallback = object : BiometricEnrollCallback() {},
    )

    /**
     * Handles the logic for checking and requesting biometric permissions.
     *
     * The callbacks receive `wasOpenedForFirstTime: Boolean`, which indicates
     * if the prompt was displayed for the first time.
     *
     * @param flow Specifies the biometric flow the check is run for.
     *             Defaults to [BiometricManagerFlow.GENERIC].
     *
     * @param onPermissionDenied Optional callback triggered when permission is denied or not granted.
     *
     * @param onPermissionGranted Callback triggered when permissions are successfully granted.
     *
     */
    fun enrollPermissionCheck(
        flow: BiometricManagerFlow = BiometricManagerFlow.GENERIC,
        onPermissionDenied: ((wasOpenedForFirstTime: Boolean) -> Unit)? = null,
        onPermissionGranted: (wasOpenedForFirstTime: Boolean) -> Unit
    )

    /**
     * The granted and asked flags are set separately, and each call reports its outcome as a
     * Boolean.
     */
    suspend fun setBiometricAuthGrantedPreference(granted: Boolean): Boolean

    suspend fun setBiometricAuthAskedPreference(asked: Boolean): Boolean
}
