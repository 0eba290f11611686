package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import androidx.compose.runtime.MutableState

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback

/**
 * Callback for showing the old password.
 * On success it fills the old password field with the returned password and reveals it.
 */
class ShowOldPasswordAuthCallback(
    private val viewModel: ChangePasswordViewModel,
    private val isOldPasswordVisible: MutableState<Boolean>
) : BiometricAuthCallback() {
    /**
     * No failure handler is overridden here, so unlike HideOldPasswordAuthCallback, a failed
     * authentication does not clear the field.
     */
    override fun onAuthenticationSucceeded(secure: String) {
        // On success, update the password field with the returned password.
        viewModel.updateOldPassword(secure)
        // Then reveal the password in the UI.
        isOldPasswordVisible.value = true
    }
}
