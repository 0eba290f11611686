/*
 * Re-reads the biometric status after enrollment succeeds and stores it in the Compose state. It
 * is called from pinSettingsBiometricFlow's enrollment success callback, so the state reflects
 * what the manager reports rather than an assumed true.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.runtime.MutableState
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager

suspend fun loadBiometricActiveStateAfterEnroll(
    biometricAuthManager: SpinBiometricAuthManager,
    biometricRecognitionActive: MutableState<Boolean>
) {
    setBiometricRecognitionActive(
        biometricRecognitionActive = biometricRecognitionActive,
        isActive = biometricAuthManager.isBiometricActive()
    )
}
