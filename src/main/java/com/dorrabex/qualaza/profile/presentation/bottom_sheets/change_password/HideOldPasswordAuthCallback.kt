package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import androidx.compose.runtime.MutableState

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError

/**
 * Callback for hiding the old password.
 * On success it updates the viewmodel with the returned password and hides it;
 * on failure it clears the old password.
 */
class HideOldPasswordAuthCallback(
    private val viewModel: ChangePasswordViewModel,
    private val isOldPasswordVisible: MutableState<Boolean>
) : BiometricAuthCallback() {
    override fun onAuthenticationSucceeded(secure: String) {
        // The field is refilled from the authenticated value before visibility is turned off.
        viewModel.updateOldPassword(secure)
        isOldPasswordVisible.value = false
    }

    /**
     * A failed authentication empties the old password but leaves isOldPasswordVisible as it was.
     */
    override fun onAuthenticationFailed(outcome: BiometricAuthError) {
        viewModel.updateOldPassword("")
    }
}
