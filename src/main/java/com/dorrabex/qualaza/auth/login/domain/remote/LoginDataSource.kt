/*
 * Suspending login contract for a data source, taking a LoginRequest and giving a Result typed by
 * AccessToken and DataError.Network.
 */
package com.dorrabex.qualaza.auth.login.domain.remote

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface LoginDataSource {
    suspend fun login(loginRequest: LoginRequest): Result<AccessToken, DataError.Network>
}
