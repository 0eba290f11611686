package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toResetPasswordWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ResetPasswordWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import io.ktor.client.HttpClient

/**
 * Every request goes through the injected HttpClient.
 */
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {

    override suspend fun resetPassword(
        request: ResetPasswordWithEmailRequest
    ): Result<Unit, DataError.Network> {
        // The response body is typed as Unit, so callers get only success or a DataError.Network.
        // The domain request is mapped to its DTO here, so the domain model never becomes the HTTP
        // body.
        return httpClient.post<ResetPasswordWithEmailRequestDto, Unit>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = LoginApiRoutes.ResetPassword.path,
            body = request.toResetPasswordWithEmailRequestDto(),
        ).asEmptyResult()
    }

}
