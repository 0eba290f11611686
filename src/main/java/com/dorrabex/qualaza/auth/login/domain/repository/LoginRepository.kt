/*
 * Repository login contract with the same signature as LoginDataSource, so an implementation can
 * hand a data source's Result back unchanged.
 */
package com.dorrabex.qualaza.auth.login.domain.repository

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface LoginRepository {
    suspend fun login(loginRequest: LoginRequest): Result<AccessToken, DataError.Network>
}
