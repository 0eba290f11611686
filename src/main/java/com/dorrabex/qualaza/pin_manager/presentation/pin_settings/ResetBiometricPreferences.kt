/*
 * Turns the biometric setting off after a failed PIN verification by clearing the Compose state
 * and recording that the user was asked.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.runtime.MutableState
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager

suspend fun resetBiometricPreferences(
    biometricAuthManager: SpinBiometricAuthManager,
    biometricRecognitionActive: MutableState<Boolean>
) {
    setBiometricRecognitionActive(
        biometricRecognitionActive = biometricRecognitionActive,
        isActive = false
    )
    biometricAuthManager.setBiometricAuthAskedPreference(true)
    // true.not() is false, so granted ends up false while asked stays true.
    biometricAuthManager.setBiometricAuthGrantedPreference(true.not())
}
