/*
 * The three recovery screens. Choice is the state's default step.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.states

enum class CredentialsRecoveryStep {
    Choice,
    Phone,
    Email
}
