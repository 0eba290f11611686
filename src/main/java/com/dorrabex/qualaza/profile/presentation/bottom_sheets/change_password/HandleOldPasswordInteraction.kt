package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.utils.findFragmentActivity

/**
 * Helper function for revealing the old password.
 * With biometrics enabled, the password is shown only after authentication succeeds;
 * otherwise it is shown directly.
 */
suspend fun handleOldPasswordInteraction(
    biometricAuthManager: PasswordBiometricAuthManager,
    context: Context,
    viewModel: ChangePasswordViewModel,
    isOldPasswordVisible: MutableState<Boolean>
) {
    if (biometricAuthManager.isBiometricEnabled()) {
        // If the context yields no FragmentActivity, no prompt is shown and visibility is left
        // unchanged.
        context.findFragmentActivity()?.let { activity ->
            biometricAuthManager.authenticate(
                activity,
                ShowOldPasswordAuthCallback(viewModel, isOldPasswordVisible)
            )
        }
    } else {
        // Without biometrics the field is revealed directly, and the old password is not refilled.
        isOldPasswordVisible.value = true
    }
}
