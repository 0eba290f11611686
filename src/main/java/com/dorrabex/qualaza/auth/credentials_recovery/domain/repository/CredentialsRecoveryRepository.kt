/*
 * Mirrors the data source's calls with plain String parameters instead of request models, keeping
 * the same Result and DataError.Network types.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.domain.repository

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface CredentialsRecoveryRepository {
    suspend fun recoverPassword(newPassword: String): Result<AccessToken, DataError.Network>
    suspend fun recoverUsername(email: String): Result<Unit, DataError.Network>
    /**
     * The phone overloads take the prefix and the number separately, in that order; both are
     * Strings, so swapped arguments still compile.
     */
    suspend fun recoverUsername(prefix: String, phone: String): Result<Unit, DataError.Network>
    suspend fun resetPassword(email: String): Result<Unit, DataError.Network>
    suspend fun resetPassword(prefix: String, phone: String): Result<Unit, DataError.Network>
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit, DataError.Network>
}
