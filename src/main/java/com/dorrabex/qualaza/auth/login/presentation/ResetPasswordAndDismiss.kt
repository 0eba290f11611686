/*
 * Resets the password to the new one held in the recovery state, then calls dismiss.
 */
package com.dorrabex.qualaza.auth.login.presentation

import com.dorrabex.qualaza.auth.credentials_recovery.presentation.view_models.CredentialsRecoveryViewModel

suspend fun resetPasswordAndDismiss(model: CredentialsRecoveryViewModel, dismiss: (Boolean, (() -> Unit)?) -> Unit) {
    val currentMPassword: String = model.credentialsRecoveryState.value.newPassword
    model.resetPassword(currentMPassword)
    // Reached only after resetPassword returns; if it throws, dismiss is skipped.
    dismiss(true, null)
}
