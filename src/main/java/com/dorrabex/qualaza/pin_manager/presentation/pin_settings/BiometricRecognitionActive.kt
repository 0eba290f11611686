package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.runtime.MutableState

/**
 * The biometric toggle's UI state, read and written by the pin settings flows.
 */
fun isBiometricRecognitionActive(biometricRecognitionActive: MutableState<Boolean>): Boolean =
    biometricRecognitionActive.value

fun setBiometricRecognitionActive(
    biometricRecognitionActive: MutableState<Boolean>,
    isActive: Boolean
) {
    biometricRecognitionActive.value = isActive
}
