package com.dorrabex.qualaza.auth.credentials_recovery.domain.models

/**
 * Triggered by the app in two different ways:
 * 1. Complete credentials recovery flow (username and password)
 * 2. Password reset only
 */
sealed class CredentialsRecoveryTrigger {

    /**
     * Defaults run the full username-and-password flow, and onPasswordResetSuccess does nothing
     * unless supplied.
     */
    data class CompleteRecoveryFlow(
        val goToCustomerCare: () -> Unit,
        val onlyResetPassword: Boolean = false,
        val onPasswordResetSuccess: () -> Unit = { },
    ) : CredentialsRecoveryTrigger()
}
