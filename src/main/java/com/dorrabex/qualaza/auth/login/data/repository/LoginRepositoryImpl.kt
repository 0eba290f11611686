/*
 * Performs login through the data source and reports the outcome to Sentry before returning the
 * result to the caller.
 */
package com.dorrabex.qualaza.auth.login.data.repository

import android.content.Context

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest
import com.dorrabex.qualaza.auth.login.domain.remote.LoginDataSource
import com.dorrabex.qualaza.auth.login.domain.repository.LoginRepository
import com.dorrabex.qualaza.core.data.analytics.SentryReporter
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

class LoginRepositoryImpl(
    private val context: Context,
    private val loginDataSource: LoginDataSource,
) : LoginRepository {
    override suspend fun login(loginRequest: LoginRequest): Result<AccessToken, DataError.Network> {
        val result = loginDataSource.login(loginRequest)

        // Only the report differs by outcome, and a failure also passes its network error so the
        // report carries the cause.
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess("login")
            is Result.Error -> SentryReporter.captureFailure("login", result.error)
        }

        // The data source's result is returned as is, so reporting does not change the value the
        // caller gets.
        return result
    }
}
