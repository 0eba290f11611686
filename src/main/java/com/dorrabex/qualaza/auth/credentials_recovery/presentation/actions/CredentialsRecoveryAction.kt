/*
 * Lists the credentials recovery screen's actions: data classes carry a new step, email or phone
 * value, and data objects are commands without data.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.actions

import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.CredentialsRecoveryStep

/**
 * Sealed, so a when over actions without an else branch must cover every subtype.
 */
sealed interface CredentialsRecoveryAction {
    data class UpdateStep(val step: CredentialsRecoveryStep) : CredentialsRecoveryAction
    data class UpdateEmail(val email: String) : CredentialsRecoveryAction
    data class UpdatePhone(val phone: String) : CredentialsRecoveryAction
    data object ClearEmailTextField: CredentialsRecoveryAction
    data object ClearPhoneTextField: CredentialsRecoveryAction
    data object ShowEmailErrorMessage: CredentialsRecoveryAction
    data object ShowPhoneErrorMessage: CredentialsRecoveryAction
    data object ResetCredentialState: CredentialsRecoveryAction
}
