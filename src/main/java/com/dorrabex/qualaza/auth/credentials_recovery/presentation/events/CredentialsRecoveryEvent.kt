/*
 * Lists the one-off outcomes of credentials recovery: success and error objects per flow, with
 * data only for the new password and for the request that lacked internet.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.events

import com.dorrabex.qualaza.auth.credentials_recovery.presentation.states.ApiNameSource

sealed interface CredentialsRecoveryEvent {
    data object PasswordRecoveryEmailVerificationSuccess: CredentialsRecoveryEvent
    data object PasswordRecoveryPhoneVerificationSuccess: CredentialsRecoveryEvent
    data object PasswordRecoveryEmailVerificationError: CredentialsRecoveryEvent
    data object PasswordRecoveryPhoneVerificationError: CredentialsRecoveryEvent
    data object UsernameRecoveryByPhoneSuccess: CredentialsRecoveryEvent
    data object UsernameRecoveryByEmailSuccess: CredentialsRecoveryEvent
    /**
     * One error object serves both the phone and the email username paths.
     */
    data object UsernameRecoveryError: CredentialsRecoveryEvent
    data class PasswordRecoverySuccess(val newPassword: String): CredentialsRecoveryEvent
    data object PasswordRecoveryError: CredentialsRecoveryEvent
    /**
     * request records, as an ApiNameSource, which call met no connection.
     */
    data class NoInternet(val request: ApiNameSource): CredentialsRecoveryEvent
}
