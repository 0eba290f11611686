/*
 * Reads whether biometrics are active from the auth manager and writes that result into the
 * Compose state, so recomposition follows the stored setting.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.runtime.MutableState
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager

suspend fun loadBiometricActiveState(
    biometricAuthManager: SpinBiometricAuthManager,
    biometricRecognitionActive: MutableState<Boolean>
) {
    setBiometricRecognitionActive(
        biometricRecognitionActive = biometricRecognitionActive,
        isActive = biometricAuthManager.isBiometricActive()
    )
}
