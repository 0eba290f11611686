/*
 * Declares the remote calls for credential recovery, one suspend function per request model, each
 * returning a Result that holds either a value or a DataError.Network. Username recovery and
 * password reset are each overloaded on an email or a phone request type, so the argument's type
 * picks the call.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.remote

import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ChangePasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverPasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithPhoneRequest
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface CredentialsRecoveryDataSource {
    /**
     * Only this call succeeds with an AccessToken; every other call here succeeds with Unit.
     */
    suspend fun recoverPassword(request: RecoverPasswordRequest): Result<AccessToken, DataError.Network>
    suspend fun recoverUsername(request: RecoverUsernameWithEmailRequest): Result<Unit, DataError.Network>
    suspend fun recoverUsername(request: RecoverUsernameWithPhoneRequest): Result<Unit, DataError.Network>
    suspend fun resetPassword(request: ResetPasswordWithEmailRequest): Result<Unit, DataError.Network>
    suspend fun resetPassword(request: ResetPasswordWithPhoneRequest): Result<Unit, DataError.Network>
    suspend fun changePassword(request: ChangePasswordRequest): Result<Unit, DataError.Network>
}
